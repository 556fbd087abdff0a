/*
 * Shows an address screen titled "地址信息" with a back icon and a save button; saving just closes the
 * screen, and no field is read or stored.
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

public class ShopAddressActivity extends AbsBaseActivity {

    @BindView(R.id.tv_topbar_title) TextView mTitle;
    @BindView(R.id.img_left) ImageView mBack;
    @BindView(R.id.img_right)   ImageView mRight;
    /**
     * Builds a plain explicit intent with no extras.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, ShopAddressActivity.class);
        return intent;
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("地址信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);

    }
    /**
     * tv_save only finishes the activity, and a tap on tv_name is received but does nothing.
     */
    @OnClick({R.id.tv_save,R.id.tv_name})
    void click(View view){

        switch (view.getId()){
            case R.id.tv_save:
                finish();
                break;
            case R.id.tv_name:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_address;
    }

    /**
     * Back simply finishes, the same as the toolbar icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
