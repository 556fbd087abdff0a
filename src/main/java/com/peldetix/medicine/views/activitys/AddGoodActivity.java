/*
 * Searches a remote medicine catalogue by the text in etContent and shows the results with
 * pull-to-refresh and load-more. initData sets the offset in pager, calls searchAllMedicines and
 * routes the parsed GoodAddBean rows: the first non-append reply seeds mDatas and builds the
 * adapter, later new searches go through AddHeaderItem and load-more pages through AddFooterItem.
 * The first load, the search icon, the keyboard search action and both refresh-layout events all
 * call initData. The back icon sets RESULT_OK before finishing.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.GoodAddAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.GoodAddBean;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodActivity extends AbsBaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    EasyRefreshLayout swipeRefreshLayout;
    private GoodAddAdapter mRefreshAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Holds only the first reply's rows; it is handed to the adapter when the adapter is built.
     */
    private List<GoodAddBean> mDatas = new ArrayList<>();

    /**
     * Row offset: 0 for a new search, plus 10 per load-more, so two load-mores after a search send
     * 10 and then 20.
     */
    private int pager = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRight.setVisibility(View.GONE);
        mTitle.setText("搜索商品");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller when the back icon closes the screen.
                setResult(RESULT_OK);
                AddGoodActivity.this.finish();
            }
        });
        // First load, with isRefresh false so no spinner is ended.
        initData(false, false, etContent.getText().toString());
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_shop;
    }

    /**
     * isAdd selects append mode and advances the offset; isRefresh matters only on the non-append
     * path with an adapter, where it ends the refresh spinner.
     */
    private void initData(final boolean isAdd, final boolean isRefresh, String text) {
        if (!isAdd) {
            pager = 0;
        } else {
            pager += 10;
        }

        HttpService.searchAllMedicines(text, pager + "",
                null,
                new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Replies without a success key are ignored and leave the list untouched.
                        if (result.has("success")) {
                            try {
                                String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                                List<GoodAddBean> goodBeanList = JSONArray.parseArray(jsonArray, GoodAddBean.class);
                                // Append path: rows go to the end, and a page shorter than 10, for
                                // example 7, turns load-more off.
                                if (isAdd) {
                                    mRefreshAdapter.AddFooterItem(goodBeanList);
                                    swipeRefreshLayout.loadMoreComplete();
                                    if (goodBeanList.size() < 10) {
                                        //没多余数据加载
                                        swipeRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                                    }
                                } else {
                                    // First reply: rows are copied into mDatas before the adapter
                                    // is built, and this branch neither touches the load-more
                                    // model nor shows the empty-result toast.
                                    if (mRefreshAdapter == null) {
                                        mDatas.addAll(goodBeanList);
                                        initRecyclerView();
                                    } else {
                                        if (isRefresh) {
                                            swipeRefreshLayout.refreshComplete();
                                        }
                                        // Fewer than 10 rows means no further page; a full
                                        // page turns load-more back on.
                                        if (goodBeanList.size() < 10) {
                                            //没多余数据加载
                                            swipeRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                                        } else {
                                            swipeRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                                        }
                                        // New-search rows go through AddHeaderItem; an empty
                                        // result then shows a not-found toast.
                                        mRefreshAdapter.AddHeaderItem(goodBeanList);
                                        if (goodBeanList.size() == 0) {
                                            ToastUtil.showMessage("没有找到商品");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
        );


    }


    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The search icon passes isRefresh true, so it also ends a running refresh
                // spinner, and it restarts from offset 0.
                initData(false, true, etContent.getText().toString());
                break;
        }
    }

    //初始化RecycleView
    private void initRecyclerView() {
        // The adapter is built over mDatas, which already holds the first reply's rows.
        mRefreshAdapter = new GoodAddAdapter(this, mDatas);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mRefreshAdapter);
    }

    private void initListener() {
        // The keyboard search action starts a new search from offset 0 and consumes the event;
        // other actions return false.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        initData(false, false, etContent.getText().toString());
                        return true;
                }
                return false;
            }
        });

        //下拉刷新
        swipeRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                initData(true, false, etContent.getText().toString());
            }

            @Override
            public void onRefreshing() {
                initData(false, true, etContent.getText().toString());
            }
        });

    }
}
