/*
 * Sales statistics screen. In initViews, the AbsBaseActivity hook, it tints the status bar, sets
 * the top bar title, makes the back image finish the screen and makes the right image open
 * GoodsUpActivity. It then builds a SweetSheet bottom menu inside the fl_sheet frame and a
 * RecyclerView backed by SaleManagerAdapter. Choosing a menu item only shows a toast with the
 * item's title and position.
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
import android.widget.Toast;

import butterknife.BindView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.adapter.SaleManagerAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.mingle.entity.MenuEntity;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.RecyclerViewDelegate;
import com.mingle.sweetpick.SweetSheet;

/**
 * 销售管理界面
 */
public class SaleManagerActivity extends AbsBaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;

    @BindView(R.id.img_right)
    ImageView mRight;
    //BottomSheet
    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;

    /**
     * Created in initSheet. showSheet dereferences it, so showSheet must not run before initSheet.
     */
    private SweetSheet mSweetSheet;

    @BindView(R.id.rv_sale)
    RecyclerView mRecyclerView;

    private SaleManagerAdapter mAdapter;

    /**
     * Builds an explicit intent for this screen with no extras, and the caller starts it.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SaleManagerActivity.class);
        return intent;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);

        mTitle.setText("销售统计");
        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(GoodsUpActivity.newIntent(SaleManagerActivity.this));
            }
        });

        // Both helpers dereference bound fields (mRoot and mRecyclerView), which stay null until
        // the view binding has run.
        initSheet();
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_manager;
    }

    private void initSheet() {
        // The sheet is hosted inside mRoot, so mRoot must already be bound when this runs.
        mSweetSheet = new SweetSheet(mRoot);
            //设置数据源 数据源可以是 净数据  MenuEntity的List<>
            //也可以是自定义的数据源，自己判断
            mSweetSheet.setMenuList(R.menu.menu_head);
            //根据设置不同的 Delegate 来显示不同的风格。
            mSweetSheet.setDelegate(new RecyclerViewDelegate(true));
            //根据delegate 来设置背景特效
            mSweetSheet.setBackgroundEffect(new DimEffect(8));
            //设置点击事件
            mSweetSheet.setOnMenuItemClickListener(new SweetSheet.OnMenuItemClickListener()
            {
                @Override
                public boolean onItemClick(int position, MenuEntity menuEntity1)
                {
                    //根据返回值， 来确定是否要dismiss
                    Toast.makeText(SaleManagerActivity.this, menuEntity1.title + "-" + position,
                            Toast.LENGTH_SHORT).show();
                    // Every item click returns true, whatever the position or entry.
                    return true;
                }
            });
    }

    private void showSheet() {
        // Toggles the sheet: a visible sheet is dismissed and a hidden one is shown.
        if (mSweetSheet.isShow()) {
            mSweetSheet.dismiss();
        } else {
            mSweetSheet.show();
        }
    }

    private void initRecyclerView() {
        // The adapter receives the RecyclerView itself as well as the context.
        mAdapter = new SaleManagerAdapter(this, mRecyclerView);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // requesting a layout of its parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both the attach and detach callbacks have empty bodies, so this listener does not change
        // behaviour.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                 //当view添加到Recycler 中的时候 即发生的回调
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //当删除view的时候的回调。
            }
        });
    }
}
