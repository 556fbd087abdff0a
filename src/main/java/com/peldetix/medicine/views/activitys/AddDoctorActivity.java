/*
 * Searches a remote list of doctor entries by the text in etContent and lets the user bind a
 * chosen entry to the pharmacy in Config.PHARMACY_ID. quetyUser is the one loading path: the first
 * load, the search icon, the keyboard search action and both pull-to-refresh and load-more events
 * all call it. It sets the row offset in pager, sends the trimmed text, then builds the adapter on
 * the first response and later clears or appends rows. mHandler, given to the adapter, handles
 * what 200 by calling bindDoctor and, when that succeeds, running a new search from offset 0.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.ShopDoctorListAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.DocUserBean;
import com.peldetix.medicine.lzy.bean.User;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.mingle.sweetpick.SweetSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDoctorActivity extends AbsBaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.et_content)
    EditText etContent;



    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;
    @BindView(R.id.rv_doctors)
    RecyclerView mRecyclerView;
    private ShopDoctorListAdapter mAdapter;
    private boolean isLoadMore;
    /**
     * Row offset sent as the page value: quetyUser sets it to 0 for a new search and adds 10 per
     * load-more, so a search followed by two load-mores sends 0, 10, then 20.
     */
    int pager = 0;

    List<String>  iDs = new ArrayList<>();

    /**
     * Builds a plain intent with no extras; the screen starts from whatever etContent holds.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddDoctorActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mTitle.setText("添加药师");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);

        // The keyboard's search action starts a new search from offset 0 and consumes the event;
        // any other action returns false so default handling applies.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        quetyUser(false,false);
                        return true;
                }
                return false;
            }
        });

        // Loads the first page as soon as the views are bound, using the field's current text.
        quetyUser(false,false);


        //下拉刷新
        initRefresh();

    }

    @BindView(R.id.easylayout)
    EasyRefreshLayout easyRefreshLayout;
    private void initRefresh() {

        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // quetyUser advances the page offset itself
                quetyUser(false,true);
            }

            @Override
            public void onRefreshing() {
                // quetyUser also resets the offset when isLoadMore is false; passing isRefresh
                // true makes its callback end the refresh spinner.
                pager = 0;
                quetyUser(true,false);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_doctor;
    }

    private int layoutMode = 2;

    /**
     * Runs only on the first successful response, while mAdapter is still null; later responses
     * reuse this adapter. The handler is attached so row actions can reach mHandler, and the first
     * page is added after the adapter is set on the recycler.
     */
    private void initRecyclerView(  List<DocUserBean>  users) {
        mAdapter = new ShopDoctorListAdapter(this,mRecyclerView);
        mAdapter.setLayoutMode(1);
        mAdapter.setUiHandler(mHandler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.addDatas(users);

    }

    /**
     * The search icon always starts a new search from offset 0, replacing the shown rows.
     */
    @OnClick({R.id.iv_search})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                quetyUser(false,false);
                break;

        }
    }

    private SweetSheet          mSweetSheet;

    /**
     * Created with no explicit Looper while the activity is constructed on the main thread, so
     * messages run there; only what 200, carrying the DocUserBean to bind, is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    final DocUserBean docUserBean = (DocUserBean) msg.obj;
                    // A non-null success field in the reply counts as bound and reloads the list
                    // from offset 0; otherwise the toast says the entry is already bound to
                    // another pharmacy.
                    HttpService.bindDoctor(docUserBean.getId(),
                            Config.PHARMACY_ID
                            , new MyCallBack<BaseBean>(){
                                @Override
                                public void onSuccess(BaseBean result) {
                                    if(result.success!=null){
                                        ToastUtil.showMessage("已添加");
                                        quetyUser(false,false);
                                    }else{
                                        ToastUtil.showMessage("不能添加,对方已经被其他药店绑定");
                                    }

                                }
                            });

                    break;
            }
        }
    };


    List<User> beans = new ArrayList<>();


    /**
     * isLoadMore picks the offset and whether rows are appended rather than replaced; isRefresh
     * only controls ending the pull-to-refresh state in the callback.
     */
    private void quetyUser(final  boolean isRefresh, final boolean isLoadMore){
        if (isLoadMore)
        {
            pager += 10;
        }
        else
        {
            pager = 0;
        }

        // No request is sent when the field reports null text.
        if(etContent.getText() == null){
            return;
        }
        // The offset goes out as a decimal string, for example "20" on the third page.
        HttpService.queryOtherPharmacyDoctor(
                etContent.getText().toString().trim(),
                "false",
                pager + "",
                new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // Replies without a success key are ignored, leaving rows and refresh
                            // or load-more indicators unchanged.
                            if(result.has("success")){
                                JSONObject obj = result.getJSONObject("success");
                                // Side effect: the count in the reply is stored on the pharmacy
                                // object held by AppManager.
                                AppManager.getPharmacy().setStaffCount( obj.getString("count"));
                                String jsonArray = obj.getJSONArray("list").toString();
                                List<DocUserBean>  users = JSONArray.parseArray(jsonArray,DocUserBean.class);
                                if(mAdapter == null){
                                    initRecyclerView(users);
                                }else{
                                    // New searches and refreshes replace the rows; only load-more
                                    // appends.
                                    if (!isLoadMore)
                                    {
                                        mAdapter.clearDatas();

                                    }
                                    mAdapter.addDatas(users);

                                }

                                // After a refresh, load-more is turned back on, so a list that
                                // earlier ran out of pages can page again.
                                if (isRefresh)
                                {
                                    easyRefreshLayout.refreshComplete();
                                    easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                                }
                                if (isLoadMore)
                                {
                                    easyRefreshLayout.loadMoreComplete();
                                    // A page with fewer than 10 rows is taken as the last page, so
                                    // load-more is turned off until a refresh or a full first page.
                                    if (users.size()<10){
                                        //没多余数据加载
                                        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                                    }
                                }
                                else if (users.size()>=10)
                                {
                                    // A new search returning a full page of 10 or more turns
                                    // load-more on; a shorter one leaves the model as it was.
                                    easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                                }

                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; no indicator is completed on this
                            // path.
                            e.printStackTrace();
                        }


                    }
                }
        );

    }

}
