/*
 * Goods selection screen: initViews gives it the title 选择商品, a back arrow that closes it and a
 * hidden right icon; it loads no data and sets no result.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

/**
 * 选择商品, opened from GoodsUpActivity's choose button. The code gives it no data, so it shows its title.
 */
public class GoodsChooseActivity extends AbsBaseActivity {

    /**
     * Plain intent with no extras, so the screen gets no input from its caller.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, GoodsChooseActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText("选择商品");
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right icon is unused here.
        findViewById(R.id.img_right).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_choose;
    }
}
