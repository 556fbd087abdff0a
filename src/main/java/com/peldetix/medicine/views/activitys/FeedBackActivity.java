package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

/**
 * 意见反馈. The API has no feedback call, so submit is not wired (SettingActivity's feedback row
 * opens the customer service chat instead).
 */
public class FeedBackActivity extends AbsBaseActivity {

    /**
     * The title and back arrow are bound here; the form itself comes only from the layout.
     */
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    /**
     * Bound but given no listener, so tapping submit does nothing.
     */
    @BindView(R.id.tv_submit)
    TextView mSubmit;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("意见反馈");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
