/*
 * Amount-statistics screen: a line chart of seven values over fixed x labels, a RecyclerView
 * backed by MoneyAdapter, and a SweetSheet menu laid over mRoot. initViews builds the sheet, then
 * the chart, then the list. The chart values come from update, which refills the arrays with
 * random numbers each time initData runs.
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
import com.peldetix.medicine.adapter.MoneyAdapter;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.WrapContentLinearLayoutManager;
import com.mingle.entity.MenuEntity;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.RecyclerViewDelegate;
import com.mingle.sweetpick.SweetSheet;
import com.zqx.chart.data.LineChartData;
import com.zqx.chart.view.LineChart;

public class MoneyChartActivity extends AbsBaseActivity {

    @BindView(R.id.rv_sale)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.fl_sheet)
    FrameLayout mRoot;

    private MoneyAdapter mAdapter;
    private SweetSheet mSweetSheet;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MoneyChartActivity.class);
        return intent;
    }

    /**
     * Both arrays hold 7 entries to match the seven x labels and the loop bound in update.
     * Changing one count means changing all three.
     */
    float[] ydata = new float[7];
    float[] ydata2 = new float[7];


    @Override
    protected void initViews(Bundle savedInstanceState) {

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mTitle.setText("金额统计");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initSheet();
        initData();
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_money_chart;
    }

    private void initSheet() {
        // The sheet is attached to the FrameLayout and takes its items from R.menu.menu_head. A
        // tapped item shows a toast of its title and position, and returning true reports the
        // click as handled.
        mSweetSheet = new SweetSheet(mRoot);
        mSweetSheet.setMenuList(R.menu.menu_head);

        mSweetSheet.setDelegate(new RecyclerViewDelegate(true));
        mSweetSheet.setBackgroundEffect(new DimEffect(8));
        mSweetSheet.setOnMenuItemClickListener(new SweetSheet.OnMenuItemClickListener() {
            @Override
            public boolean onItemClick(int position, MenuEntity menuEntity1) {
                Toast.makeText(MoneyChartActivity.this, menuEntity1.title + "-" + position, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Toggles the sheet: it dismisses the sheet if shown, otherwise shows it.
     */
    private void showSheet() {
        if (mSweetSheet.isShow()) {
            mSweetSheet.dismiss();
        } else {
            mSweetSheet.show();
        }
    }

    private void initRecyclerView() {
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip re-measuring.
        mAdapter = new MoneyAdapter(this, mRecyclerView);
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

    private void initData() {

        // update must run first so ydata holds values before it is given to the chart builder.
        update();

        String[] xdata = new String[]{"06-11", "06-12", "06-13", "06-14", "06-15", "06-16", "06-17"};

        LineChart linechart = (LineChart) findViewById(R.id.linechart);

        LineChartData linechartdata = LineChartData.builder()
                .setXdata(xdata)
                .setYdata(ydata)
                .setCoordinatesColor(getResources().getColor(R.color.colorPrimary))
                .setYpCount(7)
                .setPointSize(20f)
                .build();
        linechart.setChartData(linechartdata);

    }

    private void update() {
        for (int i = 0; i < 7; i++) {
            // Math.random returns a value in [0,1), so ydata falls in [0,50) and ydata2 in
            // [0,100). For example, 0.42 gives 21.0 and 42.0.
            ydata[i] = (float) (Math.random() * 50);
            ydata2[i] = (float) (Math.random() * 100);
        }
    }


}
