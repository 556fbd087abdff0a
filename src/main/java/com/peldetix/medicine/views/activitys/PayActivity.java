/*
 * Lists the cart rows stored in the local order database and shows their total price, a coupon
 * reduction and the amount to pay. initRecyclerView computes the base total once and picks one of
 * two coupon paths from the "memId" intent extra. With a member id, that member's available
 * coupons are fetched straight away. Without one, the user scans a code, and onActivityResult
 * resolves it to doctorID and fetches that doctor's coupons. Both paths write decreasePrice and
 * the same three text views, and the pay button sends subPrice minus decreasePrice to createOrder,
 * together with doctorID and memId.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.PayInfoAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.AvailableBean;
import com.peldetix.medicine.lzy.bean.NewAvailableBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.view.MyTopBar;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.lzy.xutils.XUtil;
import com.peldetix.medicine.views.widgets.DividerItemDecoration;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:   支付订单Activity<p/>
 */

public class PayActivity extends AbsBaseActivity {

    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_bar)
    MyTopBar topBar;
    @BindView(R.id.tv_order_total)
    TextView tvSumPrice;
    @BindView(R.id.tv_all_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_discount)
    TextView tvDecrease;
    @BindView(R.id.available_num)
    TextView tvAvailableNum;

    /**
     * Holds the same rows that initRecyclerView loads; both coupon sums walk this list, and it is
     * filled before either coupon request can start.
     */
    private List<OrderItemBean> mDatas = new ArrayList<>();
    private PayInfoAdapter mAdapter;
    /**
     * Request code that lets onActivityResult recognise the scanner's reply.
     */
    private static final int REQUEST_COUPON = 10012;// 请求优惠券二维码
    /**
     * Sum of quantity times unit price over all rows; initRecyclerView only adds to it and nothing
     * resets it.
     */
    private double subPrice;// 总价
    /**
     * Stays 0 until a coupon reply with a non-null list arrives, so paying earlier sends the full
     * subPrice.
     */
    private double decreasePrice;// 减免总价
    /**
     * Null selects the scan-a-code path both in initRecyclerView and in doClick.
     */
    private String memId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //设置标题
        topBar.setTopBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        }, false, false, false);

        // Must be read before initRecyclerView runs, because that method branches on it.
        memId = getIntent().getStringExtra("memId");

        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Loads every order row, sums the prices, starts the member coupon request if there is a
     * member id, and attaches the rows to the list view.
     */
    private void initRecyclerView() {
        DBOrderManager manager = new DBOrderManager();// 订单库操作类
        List<OrderItemBean> list = manager.queryAll();
        mDatas.addAll(list);
        // A combo price wins over a sales price, and a row with neither adds nothing. For example,
        // buyNum "2" with comboPrice "15.5" adds 31.0. A non-numeric buyNum or price string makes
        // Double.valueOf throw NumberFormatException out of this method.
        for (OrderItemBean bean : list) {// 算出订单总价格
            double num = Double.valueOf(bean.getBuyNum());
            double price;
            if (bean.getComboPrice() != null) {
                String priceStr = bean.getComboPrice();
                price = Double.valueOf(priceStr);
                subPrice += num * price;
            } else if (bean.getSalesPrice() != null) {
                String priceStr = bean.getSalesPrice();
                price = Double.valueOf(priceStr);
                subPrice += num * price;
            }
        }

        // Two decimals inside the money_type resource, so a subPrice of 31.0 shows as "31.00".
        tvSumPrice.setText(getString(R.string.money_type, String.format("%.2f", subPrice)));
        if (memId != null) {// 有顾客id，拉取优惠券信息
            // The reply comes back through the callback, which updates the views. A reply without
            // a "success" key leaves the amount due and discount text as they were.
            HttpService.getAvailableCoupons(memId, list, new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        if (result.has("success")) {// 请求成功
                            String value = result.getJSONArray("success").toString();
                            // fastjson returns null for an empty or absent array, which leads to
                            // the zero-discount branch below.
                            List<AvailableBean> list = JSONArray.parseArray(value, AvailableBean.class);
                            // 拉取优惠券成功,list为null表示没有有效的优惠券
                            if (list != null) {
                                // makeSumPrice yields an int that is widened to double. For
                                // example, a discount of 6 against a subPrice of 31.0 shows
                                // "25.00" due.
                                decreasePrice = Double.valueOf(makeSumPrice(list));// 减免总价
                                tvRealPrice.setText(getString(R.string.money_type, String.format("%.2f", (subPrice - decreasePrice))));
                                tvAvailableNum.setText(getString(R.string.available_money_type, "" + list.size()));
                                tvDecrease.setText(getString(R.string.decrease_money_type, String.format("%.2f", decreasePrice)));
                            } else {
                                tvRealPrice.setText(getString(R.string.money_type, String.format("%.2f", (subPrice))));
                                tvAvailableNum.setText(getString(R.string.available_money_type, "0"));
                                tvDecrease.setText(getString(R.string.decrease_money_type, String.format("%.2f", 0)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        } else {// 没有顾客id，不拉取优惠券信息
            // With no member, the amount due equals subPrice and the discount text is left
            // untouched until a scanned code brings coupons.
            tvAvailableNum.setText("扫医生优惠码即减");
            tvRealPrice.setText(getString(R.string.money_type, String.format("%.2f", (subPrice))));
        }

        // The adapter gets the same list object whose rows were copied into mDatas.
        mAdapter = new PayInfoAdapter(this, list);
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

    /**
     * Tapping the coupon count only opens the scanner when there is no member id. The pay button
     * reloads the rows from the database instead of reusing mDatas.
     */
    @OnClick({R.id.available_num, R.id.to_pay_order})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.available_num:
                if (memId == null) {// 如果没有顾客id，扫描优惠券
                    Intent intent = new Intent(this, ScanQRCodeActivity.class);
                    intent.putExtra("isPay", true);// 标记为支付时的扫描
                    startActivityForResult(intent, REQUEST_COUPON);
                }

                break;
            case R.id.to_pay_order:
                final DBOrderManager manager = new DBOrderManager();// 订单库操作类
                List<OrderItemBean> list = manager.queryAll();
                // Sends subPrice minus decreasePrice as a two-decimal string, so 31.0 - 6.0 is
                // sent as "25.00". doctorID is still null unless a scan has been resolved in
                // onActivityResult.
                HttpService.createOrder(doctorID, memId, Config.PHARMACY_ID, String.format("%.2f", (subPrice - decreasePrice)), list, new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // On success the order table is cleared and the screen closes. Otherwise
                        // the server's error message is shown.
                        if (result.has("success")) {
                            manager.clear();
                            ToastUtil.showMessage("支付成功");
                            PayActivity.this.finish();
                        } else {
                            try {
                                ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                break;
        }
    }

    /**
     * Set in onActivityResult from the link the scanned code resolves to, and passed to
     * createOrder.
     */
    String doctorID;

    /**
     * 计算总价
     *
     * @return 总价
     */
    private int makeSumPrice(List<AvailableBean> list) {
        int totalAvailable = 0;
        for (AvailableBean bean : list) {
            if ("product".equals(bean.getModule())) {// 只计算商品优惠（有效信息加总）
                for (OrderItemBean bean1 : mDatas) {
                    //适配快速结算选中的商品，以其skuconboid为判断标准
                    if (bean1.getProductSKUComboID() != null && !bean1.getProductSKUComboID().contains("no_combo")){
                        if (bean.getModuleID().equals(bean1.getProductID())) {
                            if ("each_item".equals(bean.getDeductionRule())) {// 每件减免
                                int price = Integer.valueOf(bean1.getBuyNum()) * Integer.valueOf(bean.getValue());
                                totalAvailable += price;
                            }
                        }
                    }else {//商品单品
                        if (bean1.getId() != null && !bean1.getId().contains("no_sku") )
                        {

                            if(bean1.getProductID().equals(bean.getModuleID())) {

                                if ("each_item".equals(bean.getDeductionRule())) {// 每件减免
                                    int price = Integer.valueOf(bean1.getBuyNum()) * Integer.valueOf(bean.getValue());
                                    totalAvailable += price;
                                }

                            }
                        }

                    }
                }
            }
        }

        return totalAvailable;
    }


    /**
     * 计算总价
     *
     * @return 总价
     */
    private int makeNewSumPrice(List<NewAvailableBean> list) {
        int totalAvailable = 0;

        for (NewAvailableBean bean : list) {
            NewAvailableBean.Module model = bean.getModule();

            if ("product".equals(model.getModule())) {// 只计算商品优惠（有效信息加总）

                for (OrderItemBean bean1 : mDatas) {
                    //适配快速结算选中的商品，以其skuconboid为判断标准
                    if (bean1.getProductSKUComboID() != null && !bean1.getProductSKUComboID().contains("no_combo")){
                        if (model.getModuleID().equals(bean1.getProductID())) {
                            if ("each_item".equals(bean.getDeductionRule())) {// 每件减免
                                int price = Integer.valueOf(bean1.getBuyNum()) * Integer.valueOf(bean.getValue());
                                totalAvailable += price;
                            }
                        }
                    }else {//商品单品
                        if (bean1.getId() != null && !bean1.getId().contains("no_sku") )
                        {

                            if(bean1.getProductID().equals(model.getModuleID())) {

                                if ("each_item".equals(bean.getDeductionRule())) {// 每件减免
                                    int price = Integer.valueOf(bean1.getBuyNum()) * Integer.valueOf(bean.getValue());
                                    totalAvailable += price;
                                }

                            }
                        }

                    }

                }
            }
        }

        return totalAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
            if (null != data) {
                // 解析扫描结果，取出医生id并拉取其优惠券
                String url = data.getStringExtra("result");
                // Keeps the text after "/s/" and appends it to the fixed shortener endpoint. If
                // "/s/" is absent, indexOf gives -1, so the substring starts at index 2.
                url = "http://v1.shop.example/shortener/" + url.substring(url.indexOf("/s/") + 3);
                Map<String, String> map = new HashMap<>();
                XUtil.Get(url, map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String success;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The doctor id is the text after the first "id=" up to the first "&",
                            // or to the end. For example, "...?id=42&x=1" gives "42".
                            success = jsonObject.optString("success");
                            String s1 = success.substring(success.indexOf("id=") + 3);
                            if (s1.contains("&"))
                                doctorID = s1.substring(0, s1.indexOf("&"));
                            else doctorID = s1.substring(0);
                            //先请求优惠券
                            final DBOrderManager manager = new DBOrderManager();// 订单库操作类
                            List<OrderItemBean> list = manager.queryAll();
                            // Fetches the doctor's coupons for the current rows and updates the
                            // views the same way as the member path, using makeNewSumPrice. A
                            // reply without a "success" key changes nothing.
                            HttpService.getDoctorCoupon(doctorID, Config.PHARMACY_ID, list, new MyCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    if (result.has("success")) {
                                        try {

                                            //优惠券新接口
                                            String newValue = result.getJSONArray("success").toString();
                                            List<NewAvailableBean> newAvailableBeans = JSONArray.parseArray(newValue, NewAvailableBean.class);
                                            if (newAvailableBeans != null) {
                                                decreasePrice = Double.valueOf(makeNewSumPrice(newAvailableBeans));// 减免总价
                                                tvRealPrice.setText(getString(R.string.money_type, String.format("%.2f", (subPrice - decreasePrice))));
                                                tvAvailableNum.setText(getString(R.string.available_money_type, "" + newAvailableBeans.size()));
                                                tvDecrease.setText(getString(R.string.decrease_money_type, String.format("%.2f", decreasePrice)));
                                            } else {
                                                tvRealPrice.setText(getString(R.string.money_type, String.format("%.2f", (subPrice))));
                                                tvAvailableNum.setText(getString(R.string.available_money_type, "0"));
                                                tvDecrease.setText(getString(R.string.decrease_money_type, String.format("%.2f", 0)));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
