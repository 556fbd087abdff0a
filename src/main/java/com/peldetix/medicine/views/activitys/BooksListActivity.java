/*
 * Shows the top-level list of sections: getSections returns an array under success, which is
 * parsed into BooksBean rows, stored in mDatas and shown once the recycler is built. The request
 * is made in initViews before the title and back icon are set, so rows appear only after the reply
 * arrives. A reply without success, or one that fails to parse, leaves the list empty. Both the
 * back icon and the system back key simply finish the screen.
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

import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.BooksAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.BooksBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksListActivity extends AbsBaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.rv_books)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root)
    FrameLayout mRoot;

    private BooksAdapter mAdapter;

    List<BooksBean> mDatas = new ArrayList<>();

    /**
     * Builds a plain intent with no extras; this screen needs no input.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BooksListActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        HttpService.getSections(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    if (result.has("success")) {
                        // Here success is itself the array, unlike the section-entry reply where
                        // the rows sit under success.list.
                        String jsonArray = result.getJSONArray("success").toString();
                        List<BooksBean> list = JSONArray.parseArray(jsonArray, BooksBean.class);
                        // Rows are added to mDatas before initRecyclerView because the adapter is
                        // built over that list.
                        mDatas.addAll(list);
                        initRecyclerView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        mTitle.setText("医药宝典");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_books_list;
    }

    /**
     * Back calls finish() directly instead of the superclass handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    private void initRecyclerView() {
        // Builds the adapter over mDatas after a successful reply and attaches it with a linear
        // layout manager and the default item animator.
        mAdapter = new BooksAdapter(this, mDatas);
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

}
