/*
 * Shows a sheet area and an order list under the app's top bar, which setTopBar sets up with three
 * false flags. onClick closes the screen when it is given the img_left view.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.view.MyTopBar;

public class PayOrderActivity extends AbsBaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_sheet)
    RelativeLayout mRoot;
    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_bar)
    MyTopBar topBar;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topBar.setTopBar(this, false, false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through and is ignored.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
