/*
 * Shows the current pharmacy's details (name, address, open state, hours, logo and a blurred logo
 * backdrop) and opens screens to update it, list its doctors or create a new shop. The pharmacy
 * starts as the one held by AppManager, and initAvatar fills every detail view from its fields.
 * Each resume reads a count from the server into the count label. When a screen started for a
 * result returns RESULT_OK, the pharmacy is fetched again by Config.PHARMACY_ID and redrawn, then
 * stored back in Config and AppManager so later screens see the same record.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.PharmacyBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mingle.sweetpick.SweetSheet;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 药店信息
 */
public class ShopManagerActivity extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.bt_new)
    Button btNew;

    private SweetSheet mSweetSheet;
    @BindView(R.id.img_cover)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView shopName;
    @BindView(R.id.tv_shop_state)
    TextView shopState;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.tv_shop_time)
    TextView shopTime;
    @BindView(R.id.tv_shop_docters)
    TextView tvNum;

    /**
     * The pharmacy on display; null when AppManager holds none, and then the update action does
     * nothing.
     */
    private PharmacyBean pharmacyBean;
    boolean needUpdate;

    /**
     * Builds an intent with no extras, since the screen reads its pharmacy from AppManager rather
     * than from the intent.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ShopManagerActivity.class);
        return intent;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mTitle.setText("药店管理");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The top bar's text action takes the place of the image action and is labelled as the
        // update entry.
        mRight.setVisibility(View.GONE);
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setText("更新");
        ratingBar.setOnClickListener(null);
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a loaded pharmacy can be updated; request code 1000 starts the update
                // screen, and a RESULT_OK from it leads to the refetch in onActivityResult.
                if (pharmacyBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pharmacy_shop", pharmacyBean);
                    startActivityForResult(new Intent(ShopManagerActivity.this, UpdateShopActivity.class), 1000);
                }
            }
        });
        pharmacyBean = AppManager.getPharmacy();
        // A null address reaches initAvatar, which shows "未知" for it.
        if (pharmacyBean != null) {
            initAvatar(pharmacyBean.getAddress(), pharmacyBean.getName(), pharmacyBean.getLogo(), pharmacyBean.getOpenTime(), pharmacyBean.getCloseTime(), pharmacyBean.isDisable());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the doctor list, so the count label is
        // refreshed each time the screen shows; without a success key the label keeps its last
        // text.
        HttpService.queryOtherPharmacyDoctor(null, "true", "0", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    if (result.has("success")) {
                        // The count is read as a string, so a count of 3 shows "3人"; a missing
                        // count or a success value that is not an object throws JSONException,
                        // which is only logged.
                        String str = result.getJSONObject("success").getString("count");
                        tvNum.setText(str + "人");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * A disabled shop shows 审核中 whatever its hours; otherwise DateUtil derives the state from the
     * open and close times. The hours show as the two formatted times joined by a dash.
     */
    private void initAvatar(String address, String name, String logo, String startTime, String endTime, boolean disable) {
        tvAddress.setText(address == null ? "未知" : address);
        shopName.setText(name);
        if (disable) {
            shopState.setText("审核中");
        } else {
            shopState.setText(DateUtil.getSaleState(startTime, endTime));
        }
        shopTime.setText(DateUtil.getHandMinute(startTime) + "-" + DateUtil.getHandMinute(endTime));
        // The logo is a JSON string whose id and ext fields ImageUtils turns into a URL; malformed
        // JSON throws here and leaves both images as they were.
        try {
            JSONObject json = new JSONObject(logo);
            // Loads the logo unaltered into the round avatar, with the default pharmacy image on
            // error.
            Glide.with(this).load(ImageUtils.getImgUrl(json.getString("id"), json.getString("ext"))).error(R.mipmap.phamacy_default).into(ivAvatar);
            // Loads the same URL a second time with a blur of radius 5 into a custom target,
            // because the backdrop is a layout background rather than an ImageView; on failure the
            // error drawable becomes the backdrop.
            Glide.with(this).load(ImageUtils.getImgUrl(json.getString("id"), json.getString("ext"))).error(R.mipmap.phamacy_default)
                    .bitmapTransform(new BlurTransformation(this, 5))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            rlBg.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            rlBg.setBackground(errorDrawable);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manager;
    }


    @OnClick({R.id.rl_back, R.id.rl_shop_name, R.id.rl_shop_doctor, R.id.rl_shop_time, R.id.bt_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the doctor list for the shop.
            case R.id.rl_shop_doctor:
                startActivity(DoctorListManagerActivity.newIntent(this));
                break;
            // Opens the screen for creating another shop.
            case R.id.bt_new:
                startActivity(CreateShopActivity.newIntent(this));
                break;
        }
    }

    /**
     * Any request code with RESULT_OK triggers the refetch; other result codes leave the display
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            HttpService.getUserPharmacy(Config.PHARMACY_ID, new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result.has("success")) {
                        try {
                            Log.i("tag", "success================" + result.toString());
                            JSONObject json = result.getJSONObject("success");
                            if (json != null) {
                                // The field takes the refetched pharmacy.
                                pharmacyBean = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), PharmacyBean.class);
                                // Updating the shared id keys later requests to the refetched
                                // record.
                                Config.PHARMACY_ID = pharmacyBean.getId();
                                initAvatar(pharmacyBean.getAddress(), pharmacyBean.getName(), pharmacyBean.getLogo(),
                                        pharmacyBean.getOpenTime(), pharmacyBean.getCloseTime(), pharmacyBean.isDisable());
                                // Stored after the redraw so other screens and the next initViews
                                // see the updated pharmacy.
                                AppManager.setPharmacy(pharmacyBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
