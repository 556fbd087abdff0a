/*
 * Lists the pharmacy's doctors, filtered by search text and by a three-way status tab, with
 * pull-to-refresh and paged loading on scroll. updateList turns a tab position into the shared
 * state filter and reloads. initData and refreshData fetch from offset 0, while addData advances
 * the shared pager offset by 10 and appends. The adapter is created on the first successful fetch
 * and receives every later page through its methods. onResume reloads, so the list reflects
 * changes made in other screens.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.RefreshAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.DoctorBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.model.TabBean;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.alibaba.fastjson.JSONArray;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mingle.sweetpick.SweetSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台（药师管理页面）
 */
public class DoctorListManagerActivity extends AbsBaseActivity {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;
    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;
    @BindView(R.id.tab_doctor)
    CommonTabLayout mTab;

    private RefreshAdapter mRefreshAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SweetSheet mSweetSheet;
    /**
     * Filled only before the adapter exists, then handed to it in initRecyclerView. Later pages go
     * through the adapter's own methods.
     */
    List<DoctorBean> mDatas=new ArrayList<>();
    /**
     * Tab order matches updateList: position 0 means no state filter, 1 sends "false", 2 sends
     * "true".
     */
    private String[] mTitles = {"全部", "正常", "冻结"};
    /**
     * The icon arrays have four entries, but the tab loop reads only as many as mTitles has
     * (three), and icons are hidden anyway.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.tab_loading, R.mipmap.tab_loading,
            R.mipmap.tab_loading,R.mipmap.tab_loading,};
    private int[] mIconSelectIds = {
            R.mipmap.tab_loading, R.mipmap.tab_loading,
            R.mipmap.tab_loading,R.mipmap.tab_loading,};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Offset of the next request, stepped by 10. That matches the page size assumed by the "fewer
     * than 10 means last page" checks.
     */
    private int pager=0;
    /**
     * Status filter sent with every query: null for all doctors, otherwise the string "false" or
     * "true".
     */
    private String state=null;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DoctorListManagerActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
        swipeRefreshLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed and reruns the current tab's
                // query. Other actions return false and keep their default behaviour.
                boolean handle = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        int pos=mTab.getCurrentTab();
                        updateList(pos);
                        handle = true;
                        break;
                }
                return handle;
            }
        });
        mTitle.setText("药师管理");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setText("添加药师");
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding happens in another screen. When this screen comes back, onResume reloads
                // the first page, so the new doctor appears.
                startActivity(AddDoctorActivity.newIntent(DoctorListManagerActivity.this));
            }
        });
        //添加TabLayout;
        for (int i = 0; i < mTitles.length; i++) {
            // TabBean takes the title, then the selected icon, then the unselected icon.
            mTabEntities.add(new TabBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTab.setTabData(mTabEntities);
        mTab.setIconVisible(false);
        mTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mTab.setTextUnselectColor(getResources().getColor(R.color.font_gray));
        mTab.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateList(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on the first tab, which matches state's initial null.
        mTab.setCurrentTab(0);
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground refetches the first page with the current search text and
        // filter.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_doctor_manager;
    }


    @OnClick(R.id.iv_search)
    public void doClick(View v){
        switch (v.getId()){
            case R.id.iv_search:
                int pos=mTab.getCurrentTab();
                updateList(pos);
                break;
        }
    }

    /**
     * Resets paging and sets the filter from the tab. Position 0 gives null and 1 gives "false";
     * 2, and any other value, gives "true".
     */
    private void updateList(int pos){
        if(pos==0){
            pager=0;
            state=null;
        }else if(pos==1){
            pager=0;
            // Concatenating with "" turns the boolean into the literal string "false".
            state=false+"";
        }else{
            pager=0;
            state=true+"";
        }
        initData();
    }

    /**
     * Runs once, on the first successful fetch. Footer status 2 is used whenever a page returns
     * fewer than 10 items, 1 while a load-more is pending, and 0 after a full page.
     */
    private void initRecyclerView() {
        mRefreshAdapter = new RefreshAdapter(this,mDatas);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mRefreshAdapter);
        if (mDatas.size() < 10) {
            mRefreshAdapter.changeMoreStatus(2);
        }
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh request starts 1000 ms after the pull, and the spinner stays visible
                // meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 初始化上拉加载更多
     */
    private void initLoadMoreListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled so that onScrollStateChanged can compare it with the item
            // count once scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling settles with the last adapter position visible. For
                // example, with getItemCount() 11, resting with position 10 visible gives 10 + 1
                // == 11 and starts a load-more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRefreshAdapter.getItemCount()
                        ) {
                    // Status 1 is set at once, but addData runs only 1000 ms later.
                    mRefreshAdapter.changeMoreStatus(1);
                    //加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            addData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Requests the first page with the search box text, the current state and the fixed "true"
     * argument. With no adapter yet, the doctors are stored and the adapter is built. Otherwise
     * they go through AddHeaderItem. Replies without "success", and JSON errors, leave the list as
     * it was.
     */
    private void initData(){
        pager=0;
        HttpService.queryPharmacyDoctor(etContent.getText().toString(),state,"true",pager+"", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if(result.has("success")){
                        String json=result.getJSONObject("success").getJSONArray("list").toString();
                        List<DoctorBean>doctors= JSONArray.parseArray(json,DoctorBean.class);
                        if(mRefreshAdapter!=null){
                            // A page shorter than 10 marks the end of the list, and a full page
                            // allows loading more.
                            mRefreshAdapter.changeMoreStatus(doctors.size()<10 ? 2 : 0);
                            mRefreshAdapter.AddHeaderItem(doctors);
                        }else {
                            mDatas.addAll(doctors);
                            initRecyclerView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        pager=0;
        // Same query as initData, also from offset 0, but this reply also stops the
        // pull-to-refresh spinner.
        HttpService.queryPharmacyDoctor(etContent.getText().toString(),state,"true",pager+"", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if(result.has("success")){
                        String json=result.getJSONObject("success").getJSONArray("list").toString();
                        List<DoctorBean> doctors= JSONArray.parseArray(json,DoctorBean.class);
                        if(mRefreshAdapter!=null){
                            mRefreshAdapter.AddHeaderItem(doctors);
                            mRefreshAdapter.changeMoreStatus(doctors.size()<10 ? 2 : 0);
                        }else {
                            mDatas.addAll(doctors);
                            initRecyclerView();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The spinner stops on any reply or failure.
            @Override
            public void onFinished() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void addData() {
        // The offset advances before the request, so successive calls ask for 10, 20, 30. This
        // relies on the adapter existing, which the scroll check that triggers it already
        // requires.
        pager+=10;
        HttpService.queryPharmacyDoctor(etContent.getText().toString(),state,"true",pager+"", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if(result.has("success")){
                        String json=result.getJSONObject("success").getJSONArray("list").toString();
                        List<DoctorBean> doctors= JSONArray.parseArray(json,DoctorBean.class);
                        // A page with fewer than 10 doctors is treated as the last one, for
                        // example 7 results set status 2.
                        if(doctors.size()<10){
                            mRefreshAdapter.changeMoreStatus(2);
                        }else {
                            mRefreshAdapter.changeMoreStatus(0);
                        }
                        // New doctors are appended after the existing ones.
                        mRefreshAdapter.AddFooterItem(doctors);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
