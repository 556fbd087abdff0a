/*
 * Statistics screen whose initViews sets the title 统计 and makes the bound back arrow close the
 * activity; the code binds no other views, so the rest comes from the activity_chart layout.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

public class ChartActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("统计");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }
}
