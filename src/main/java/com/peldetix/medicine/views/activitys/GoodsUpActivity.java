/*
 * Shows a screen for putting goods on sale, where the back arrow closes the screen and tapping the
 * choose-goods entry opens GoodsChooseActivity.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;

public class GoodsUpActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;

    /**
     * Other screens start this one through this factory, which needs only a Context.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, GoodsUpActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("商品上架");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_up;
    }

    @OnClick(R.id.tv_choose_good)
    void click(View view) {
        // Only the choose-goods id is bound to this handler, so the switch has a single case and
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_choose_good:
                startActivity(GoodsChooseActivity.newIntent(this));
                break;
        }
    }
}
