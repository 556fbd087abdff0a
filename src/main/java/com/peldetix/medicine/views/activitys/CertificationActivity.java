/*
 * Shows a certification screen whose only behaviour is its top bar: initViews sets the title text
 * and makes the left image close the activity, while getLayoutId supplies the layout.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

public class CertificationActivity extends AbsBaseActivity {

    /**
     * Builds an explicit Intent for this screen; the caller still has to start it.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context,CertificationActivity.class);
        return intent;
    }

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("认证信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
