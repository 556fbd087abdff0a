/*
 * Lists the pharmacy's orders between a start date (tvBefore) and an end date (tvAfter), ten at a
 * time. The first load, a pull-to-refresh, a date pick and a load-more all go through initData.
 * The field drop is the paging offset shared across those calls: load-more advances it, and
 * anything else resets it to zero. The two date views keep their dates as display text, which
 * initData hands to DateUtil to build the request range. The server reply then either replaces or
 * extends the adapter's list and turns the load-more footer on or off.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.OrderManagerAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.OrderMangerBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.mingle.sweetpick.SweetSheet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagerActivity extends AbsBaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_filter_after)
    TextView tvAfter;
    @BindView(R.id.tv_filter_before)
    TextView tvBefore;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easyRefreshLayout;
    private OrderManagerAdapter mAdapter;
    /**
     * This list is handed to the adapter in initRecyclerView; later pages reach the adapter
     * through its add and refresh methods.
     */
    private List<OrderMangerBean> mAllOrderList = new ArrayList<>();
    private SweetSheet mSweetSheet;
    @BindView(R.id.img_right)
    ImageView mRight;
    /**
     * Offset of the next page: 0 for a fresh list, then 10, 20 and so on for each load-more.
     */
    private int drop;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, OrderManagerActivity.class);
        return intent;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mTitle.setText("订单管理");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        mRight.setVisibility(View.GONE);
        // The range defaults to one month ago through today, and those texts are read back when
        // the first request is built.
        tvBefore.setText(DateUtil.getMonthAgoStyle());
        tvAfter.setText(DateUtil.getCurrentDateStyle());

        initRecyclerView();
        initListener();
        // The first load is neither an append nor a pull-to-refresh, so it starts at offset 0 and
        // does not call refreshComplete.
        initData(false, false);

    }

    private void initListener() {
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // An append request: initData raises drop by 10 before asking for the next page.
                initData(true, false);
            }

            @Override
            public void onRefreshing() {
                initData(false, true);
                // A short last page may have set load-more to NONE: a refresh turns it back on, as
                // a new range's full page does.
                easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manager;
    }

    @OnClick({R.id.tv_filter_after, R.id.tv_filter_before, R.id.clear_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_input:
                // Only empties the text box; initData never reads etContent, so the order query is
                // unaffected.
                etContent.setText("");
                break;
            case R.id.tv_filter_before:
                setTime(view, false);
                break;
            case R.id.tv_filter_after:
                setTime(view, true);
                break;
        }
    }

    /**
     * Opens a date picker for one of the two range ends; isAfter is true for the end date. The
     * picker is limited to 2016-8-29 through 2200-1-11 and starts on today's date. Calendar.MONTH
     * counts from zero, which is why one is added.
     */
    public void setTime(final View view, final boolean isAfter) {
        Calendar c = Calendar.getInstance();
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setRangeEnd(2200, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // A new end date is kept only when DateUtil.equalTime returns true for the current
                // start text and the picked date. Otherwise a toast says the end must be later
                // than the start, and the old end stays. A new start date is stored with no such
                // check.
                if (isAfter) {
                    String beforeTime = tvBefore.getText().toString();
                    // The picked date is written as year + "年" + month + "月" + day + "日", the same
                    // text form the date views hold and initData passes to DateUtil.
                    String afterTime = year + "年" + month + "月" + day + "日";
                    if (!DateUtil.equalTime(beforeTime, afterTime)) {
                        ToastUtil.showMessage("截止时间必须晚于开始时间");
                    } else {
                        ((TextView) view).setText(year + "年" + month + "月" + day + "日");
                        // Any accepted date change reloads from offset 0 and replaces the shown
                        // list.
                        initData(false, false);
                    }
                } else {
                    ((TextView) view).setText(year + "年" + month + "月" + day + "日");
                    initData(false, false);
                }
            }
        });
        // While a wheel is turning, the title shows the date being chosen as year-month-day,
        // taking the moving wheel's value and the other two from the picker's current selection.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    private void initRecyclerView() {
        mAdapter = new OrderManagerAdapter(mAllOrderList, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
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
     * isAdd selects appending versus replacing. isRefresh is true only when a pull-to-refresh
     * started the call, so only then is the refresh spinner stopped.
     */
    private void initData(boolean isAdd, final boolean isRefresh) {
        // pages of 10: load-more advances the offset, anything else starts over
        if (isAdd) {
            drop += 10;
        } else {
            drop = 0;
        }
        // The start text goes through getDateStyleAfter and the end text through getDateStyle. The
        // offset and the page size of 10 are sent as strings.
        HttpService.getOrders(Config.PHARMACY_ID, DateUtil.getDateStyleAfter(tvBefore.getText().toString()), DateUtil.getDateStyle(tvAfter.getText().toString())
                , drop + "", "10",
                new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);
                        try {
                            if (result.has("success")) {
                                String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                                List<OrderMangerBean> mangerBeen = JSONArray.parseArray(jsonArray, OrderMangerBean.class);

                                // For a load-more, the footer spinner is stopped first. A null or
                                // short page (fewer than 10) marks the last page and turns
                                // load-more off. For example, 10 + 10 + 4 orders end paging after
                                // the third request.
                                if (isAdd) {
                                    easyRefreshLayout.loadMoreComplete();
                                    if (mangerBeen == null || mangerBeen.size() < 10) {
                                        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                                    }
                                    mAdapter.add(mangerBeen);
                                } else {
                                    // A non-append result replaces the whole list. A full page of
                                    // 10 turns load-more back on, since more may follow.
                                    mAdapter.refresh(mangerBeen);
                                    if (isRefresh) {
                                        easyRefreshLayout.refreshComplete();
                                    }
                                    if (mangerBeen.size() >= 10) {
                                        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                                    }
                                    // An empty result still clears the list, and a toast says the
                                    // chosen period has no orders.
                                    if (mangerBeen.size() == 0) {
                                        ToastUtil.showMessage("选取时间端无订单记录");
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }
}
