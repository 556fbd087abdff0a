/*
 * Shows the details of one order. initViews sets up the top bar, builds the goods list, then calls
 * initData, which reads the "id" and "member_mobile" intent extras and asks HttpService for that
 * order's detail. When the JSON reply holds a "success" object, fastjson turns it into an
 * OrderMangerBean; its fields fill the text views and its items go to the adapter. The callback
 * writes into mAdapter, so initRecyclerView has to run before initData.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.OrderInfoAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.OrderMangerBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.DividerItemDecoration;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;
    @BindView(R.id.tv_order_doctor_name)
    TextView tvDoctor;
    @BindView(R.id.tv_order_user_id)
    TextView tvMobile;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.tv_discount)
    TextView tvAvailable;
    @BindView(R.id.tv_all_price)
    TextView tvRealTotal;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.deal_time)
    TextView dealTime;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.img_right)
    ImageView mRight;
    private OrderInfoAdapter mAdapter;

    /**
     * No extras are set here, so a caller that wants a particular order shown adds the "id" string
     * extra, and optionally "member_mobile", to the returned Intent itself.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mTitle.setText("订单详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // The adapter must exist before initData starts the request, because the success callback
        // appends the order's items to mAdapter.
        initRecyclerView();
        initData();
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        String memberMobile = getIntent().getStringExtra("member_mobile");
        // Without a "member_mobile" extra the mobile row is hidden rather than filled with an
        // empty value.
        if (memberMobile == null) {
            tvMobile.setVisibility(View.GONE);
        } else {
            tvMobile.setText(getString(R.string.order_mobile, memberMobile));
        }
        // The reply arrives later through MyCallBack. A reply without a "success" key leaves every
        // view unchanged, and a JSONException from reading it is only printed.
        HttpService.getOrderDetail(Config.PHARMACY_ID, id, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if (result.has("success")) {
                        // The "success" object is turned back into a string so fastjson can bind
                        // it straight to OrderMangerBean.
                        OrderMangerBean mangerBean = com.alibaba.fastjson.JSONObject.parseObject(result.getJSONObject("success").toString(), OrderMangerBean.class);
                        tvDoctor.setText(getString(R.string.order_doctor, mangerBean.getStaff().getName()));
                        tvAvailable.setText(getString(R.string.decrease_money_type, mangerBean.getCouponDiscount()));
                        tvRealTotal.setText(getString(R.string.money_type, mangerBean.getPayment()));
                        // The pre-discount total is rebuilt as payment plus coupon discount, both
                        // parsed from strings and shown with two decimals. For example, payment
                        // "45.50" and discount "4.50" give "50.00".
                        tvOrderTotal.setText(getString(R.string.money_type, String.format("%.2f", Double.valueOf(mangerBean.getPayment()) + Double.valueOf(mangerBean.getCouponDiscount()))));
                        createTime.setText(DateUtil.getHtoMinuteArray(mangerBean.getCreateAt()));
                        dealTime.setText(DateUtil.getHtoMinuteArray(mangerBean.getCreateAt()));
                        // The numeric id is zero-padded to eight digits, so "123" is shown as
                        // "00000123".
                        orderId.setText(String.format("%08d", Integer.valueOf(mangerBean.getId())));
                        mAdapter.addDatas(mangerBean.getItems());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    private void initRecyclerView() {
        // The adapter receives the RecyclerView as well as the context, and starts empty until the
        // order detail arrives.
        mAdapter = new OrderInfoAdapter(this, mRecyclerView);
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
