/*
 * Shows a contact details screen: getLayoutId supplies the layout, and initViews sets the title
 * text and makes the top-bar back icon close the screen.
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

public class CustInfoActivity extends AbsBaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CustInfoActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("联系人资料");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cust_info;
    }

    /**
     * Back-key handling is replaced by a plain finish, so the system back key and the top-bar back
     * icon behave the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
