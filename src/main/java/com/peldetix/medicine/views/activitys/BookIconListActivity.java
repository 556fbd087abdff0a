/*
 * Shows the entries of one section: the section id comes from the "id" extra of the launching
 * intent, getSectionList fetches success.list, and the parsed BooksIconBean rows are added to
 * mDatas before the recycler and its adapter are built. The request is sent before the title and
 * back icon are set up, so the list appears only once a reply with a success key arrives. Parse
 * errors are only logged and leave the list empty.
 */
package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.BooksIconAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.BooksIconBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookIconListActivity extends AbsBaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.rv_books)
    RecyclerView mRecyclerView;


    private BooksIconAdapter mAdapter;


    List<BooksIconBean> mDatas = new ArrayList<>();



    @Override
    protected void initViews(Bundle savedInstanceState) {


        // If the intent lacks the extra this is null, and null is passed to the request as is.
        String  sectionID = getIntent().getStringExtra("id");

        HttpService.getSectionList(sectionID, new MyCallBack<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                
                try {
                    if(result.has("success")){
                        String jsonArray  = result.getJSONObject("success").
                                getJSONArray("list").toString();
                        List<BooksIconBean> list = JSONArray.parseArray(jsonArray,BooksIconBean.class);
                        // Rows are added to mDatas first because initRecyclerView builds the
                        // adapter over that list.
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
        return R.layout.activity_book_icon_list;
    }


    /**
     * Builds a new adapter over mDatas on each successful reply and attaches it with a linear
     * layout manager.
     */
    private void initRecyclerView() {
        mAdapter = new BooksIconAdapter(this,mDatas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

}
