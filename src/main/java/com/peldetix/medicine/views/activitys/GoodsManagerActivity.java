/*
 * Lists goods through HttpService.searchMedicines in pages of ten, showing them with
 * MedicineSubAdapter inside an EasyRefreshLayout. initViews sets up the list and loads the first
 * page; pull-to-refresh reloads from the start and load-more fetches the next page, both through
 * initData, which keeps the offset in pager. Row taps arrive from the adapter as Handler message
 * 300 and open SkuGoodListActivity for that product id. bt_add opens AddGoodActivity for a result,
 * and any return from it reloads the list from the start.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.MedicineSubAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.GoodManagerBean;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理: the goods in stock at Config.PHARMACY_ID, ten a page, with pull-to-refresh and
 * load-more. A row's button opens its SKUs; bt_add opens the catalogue search, and the list
 * reloads when that returns.
 */
public class GoodsManagerActivity extends AbsBaseActivity {
    /**
     * Request code that ties the result from AddGoodActivity back to this screen.
     */
    private static final int REQUEST_ADD_GOOD = 1002;

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;
    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    EasyRefreshLayout swipeRefreshLayout;

    private MedicineSubAdapter mAdapter;
    private List<GoodManagerBean> mDatas = new ArrayList<>();
    /**
     * Offset of the last requested page: 0, 10, 20, and so on.
     */
    private int pager = 0;

    // MedicineSubAdapter posts the tapped product's id as message 300.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the product id as a String, or the cast throws; isPharmacy is always
            // sent as true from here.
            if (msg.what == 300) {
                startActivity(new Intent(GoodsManagerActivity.this, SkuGoodListActivity.class)
                        .putExtra("id", (String) msg.obj).putExtra("isPharmacy", true));
            }
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, GoodsManagerActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("商品管理");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // The adapter reports row taps through mHandler rather than through a listener.
        mAdapter = new MedicineSubAdapter(this, mDatas);
        mAdapter.setHandler(mHandler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load-more appends the next page; isRefresh is false, so only loadMoreComplete is
                // called at the end.
                initData(true, false);
            }

            @Override
            public void onRefreshing() {
                initData(false, true);
            }
        });
        // The first load is neither add nor refresh, so onFinished ends no indicator.
        initData(false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_manager;
    }

    /**
     * isAdd loads the next page (offset + 10) and appends it; otherwise the list reloads from
     * offset 0. A page shorter than 10 switches load-more off until the next reload.
     */
    private void initData(final boolean isAdd, final boolean isRefresh) {
        // For example, two load-mores after a reload request offsets 10 and then 20; any reload
        // resets to 0.
        if (!isAdd) {
            pager = 0;
        } else {
            pager += 10;
        }
        // Empty keyword, so the whole list is asked for; the offset goes as a string and the third
        // argument is left null.
        HttpService.searchMedicines("", pager + "", null, new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("success")) {
                    try {
                        String jsonArray = result.getJSONObject("success").getJSONArray("list").toString();
                        List<GoodManagerBean> beanList = JSONArray.parseArray(jsonArray, GoodManagerBean.class);
                        // A full page of ten leaves load-more on; a page of, say, 7 means the end
                        // was reached, and load-more is turned off.
                        swipeRefreshLayout.setLoadMoreModel(beanList.size() < 10 ? LoadModel.NONE : LoadModel.COMMON_MODEL);
                        // Appends on load-more; otherwise refresh replaces the list, and an empty
                        // first page shows 暂无商品.
                        if (isAdd) {
                            mAdapter.add(beanList);
                        } else {
                            mAdapter.refresh(beanList);
                            if (beanList.size() == 0) {
                                ToastUtil.showMessage("暂无商品");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                // Ends the indicator that started this load.
                if (isAdd) {
                    swipeRefreshLayout.loadMoreComplete();
                } else if (isRefresh) {
                    swipeRefreshLayout.refreshComplete();
                }
            }
        });
    }

    @OnClick(R.id.bt_add)
    public void onViewClicked(View view) {
        startActivityForResult(new Intent(this, AddGoodActivity.class), REQUEST_ADD_GOOD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads, so even backing out of AddGoodActivity refreshes from offset 0.
        if (requestCode == REQUEST_ADD_GOOD) {
            initData(false, false);
        }
    }
}
