/*
 * Lists the hand orders stored in the local database, each with its own items. initRecyclerView
 * reads every order from DBHandOrderManager, queries the items for each order's link id and
 * collects them in a map keyed by that id. It then hands the orders and the map to
 * HandOrderAdapter. When the database holds no orders, the RecyclerView gets no adapter or layout
 * manager, so the list stays blank.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.HandOrderAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.bean.HandItemBean;
import com.peldetix.medicine.lzy.bean.HandOrderBean;
import com.peldetix.medicine.lzy.db.DBHandOrderManager;
import com.peldetix.medicine.lzy.view.MyTopBar;
import com.peldetix.medicine.views.widgets.DividerItemDecoration;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandOrderActivity extends AbsBaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;
    private HandOrderAdapter mAdapter;
    @BindView(R.id.top_bar)
    MyTopBar topBar;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topBar.setTopBar(this, false, false, false);
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_order;
    }


    /**
     * Finishes the screen for clicks whose view id is the left image, and ignores every other id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    private void initRecyclerView() {

        // Keyed by link id, so if two orders share a link id, the later order's item list replaces
        // the earlier entry.
        Map<String, List<HandItemBean>> handlist = new HashMap<>();
        DBHandOrderManager dbHandOrderManager = new DBHandOrderManager();
        List<HandOrderBean> value = dbHandOrderManager.queryAll();

        // Both a null result and an empty list skip all of the setup below.
        if (value != null && value.size() != 0) {
            for (HandOrderBean handOrderBean : value) {
                String linkid = handOrderBean.getLinkId();
                // This is one extra database query per order, so n orders cost n + 1 queries in
                // total.
                List<HandItemBean> itemlist = dbHandOrderManager.queryItemAll(linkid);
                handlist.put(linkid, itemlist);
            }
            mAdapter = new HandOrderAdapter(this, value, handlist);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {

                }
            });
        }
    }
}
