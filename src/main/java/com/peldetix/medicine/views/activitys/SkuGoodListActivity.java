/*
 * Lists the goods under one SKU id taken from the intent, with a switch that changes a label
 * between 下架 and 上架. initData runs the search, adding a "true" argument when the intent marks the
 * caller as a pharmacy. It passes non-empty results to showData, which creates the adapter on the
 * first load, then adds items at the head on refresh or at the tail on load more. Pull-to-refresh
 * calls initData for a fresh start; load more is registered but switched off from the start.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.GoodSkuAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.NewSkuGoodBean;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuGoodListActivity extends AbsBaseActivity {
    @BindView(R.id.swipe_layout)
    EasyRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.switch_state)
    Switch switchState;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Intent extra "id", passed unchanged to every search.
     */
    private String skuId;
    /**
     * Chooses the search variant and is given to the adapter; false when the extra is absent.
     */
    private boolean isPharmacy;
    private boolean isCheckAll;

    private LinearLayoutManager mLinearLayoutManager;
    private GoodSkuAdapter mRefreshAdapter;
    /**
     * Offset that resets to 0 for a first load or refresh and grows by 10 per load more, so two
     * load-mores give 20, matching the page size of 10 that showData checks.
     */
    private int pager;

    /**
     * Backs the adapter; items are added here only on the first load, before the adapter exists.
     */
    private List<NewSkuGoodBean> mDatas = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRight.setVisibility(View.GONE);
        mTitle.setText("sku详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkuGoodListActivity.this.finish();
            }
        });
        skuId = getIntent().getStringExtra("id");
        isPharmacy = getIntent().getBooleanExtra("isPharmacy", false);

        // First load: isAdd false resets the offset, and isRefresh false leaves the refresh
        // indicator alone.
        initData(false, false);
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sku_good_list;
    }

    /**
     * isAdd chooses between appending a page and starting over; isRefresh marks a pull-to-refresh
     * whose spinner must be stopped.
     */
    private void initData(boolean isAdd, boolean isRefresh) {
        if (!isAdd) {
            pager = 0;
        } else {
            pager += 10;
        }
        // Non-pharmacy callers pass null as the second search argument and pharmacy callers pass
        // "true"; the success array is parsed into beans with fastjson.
        if (!isPharmacy) {
            HttpService.searchSkuByAllId(skuId, null, new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result.has("success")) {
                        try {
                            String str = result.getJSONArray("success").toString();
                            final List<NewSkuGoodBean> skuGoodBeans = JSONArray.parseArray(str, NewSkuGoodBean.class);
                            // An empty first page only shows a toast and stops a refresh, and the
                            // list is not created.
                            if (skuGoodBeans.size() == 0) {
                                if (!isAdd) {
                                    ToastUtil.showMessage("商品对应的sku已下架");
                                    swipeRefreshLayout.refreshComplete();
                                }
                            } else {
                                showData(skuGoodBeans, isAdd, isRefresh);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            HttpService.searchSkuByAllId(skuId, "true", new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result.has("success")) {
                        try {
                            String str = result.getJSONArray("success").toString();
                            final List<NewSkuGoodBean> skuGoodBeans = JSONArray.parseArray(str, NewSkuGoodBean.class);
                            // In the pharmacy branch, an empty load-more page also ends the
                            // load-more spinner.
                            if (skuGoodBeans.size() == 0) {
                                if (!isAdd) {
                                    ToastUtil.showMessage("商品对应的sku已下架");
                                    swipeRefreshLayout.refreshComplete();
                                } else {
                                    swipeRefreshLayout.loadMoreComplete();
                                }
                            } else {
                                showData(skuGoodBeans, isAdd, isRefresh);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * A load-more page goes to the adapter's tail, and fewer than 10 items marks the last page:
     * for example, 7 items end the spinner, disable load more and show a toast. A first load
     * builds the adapter from mDatas, and later refreshes add their items at the head through the
     * existing adapter.
     */
    private void showData(List<NewSkuGoodBean> beanList, boolean isAdd, boolean isRefresh) {
        if (isAdd) {
            mRefreshAdapter.AddFooterItem(beanList);
            if (beanList.size() < 10) {
                swipeRefreshLayout.loadMoreComplete();
                swipeRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                ToastUtil.showMessage("没有更多数据了");
            } else {
                swipeRefreshLayout.loadMoreComplete();
            }
        } else {
            if (mRefreshAdapter == null) {
                mDatas.addAll(beanList);
                initRecyclerView();
            } else {
                mRefreshAdapter.AddHeaderItem(beanList);
            }
            // Only a pull-to-refresh started the spinner, so only that case completes it here.
            if (isRefresh) {
                swipeRefreshLayout.refreshComplete();
            }
        }
    }

    @OnClick(R.id.check_all)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_all:
                // Keeps the select-all state as a flag that flips on each click.
                isCheckAll = !isCheckAll;
                break;
        }
    }

    private void initRecyclerView() {
        // Called from the first non-empty load, with mDatas already holding that page.
        mRefreshAdapter = new GoodSkuAdapter(this, mDatas, isPharmacy);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mRefreshAdapter);
    }

    private void initListener() {
        initSwitchListener();

        initLoadMoreListener();
    }

    private void initSwitchListener() {
        switchState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows 下架 and unchecked shows 上架; only the label changes and no request
                // is sent.
                if (isChecked) {
                    tvState.setText("下架");
                } else {
                    tvState.setText("上架");
                }
            }
        });
    }


    private void initLoadMoreListener() {
        swipeRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                initData(true, false);
            }

            @Override
            public void onRefreshing() {
                initData(false, true);
            }
        });
        // Load more starts disabled, so onLoadMore fires only after the model is changed; refresh
        // stays active.
        swipeRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }


}
