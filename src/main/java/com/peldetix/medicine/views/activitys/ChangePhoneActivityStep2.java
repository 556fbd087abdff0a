/*
 * Shows a screen titled "设置手机" whose only behaviour is closing: the back icon, the right-hand icon
 * and the system back key each call finish(). Everything else on it comes from the layout, and the
 * three view fields are filled by the binding class before initViews runs.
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

/**
 * 修改手机2
 */
public class ChangePhoneActivityStep2 extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;

    /**
     * Explicit intent with no extras; the screen reads nothing from it.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivityStep2.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("设置手机");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePhoneActivityStep2.this.finish();
            }
        });
        // Unlike the first phone screen, the right icon stays visible here and also closes the
        // screen.
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone2;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
