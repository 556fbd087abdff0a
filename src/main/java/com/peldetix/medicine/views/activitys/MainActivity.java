/*
 * Home screen whose layout depends on whether a pharmacy id is set in Config and whether the user
 * manages that pharmacy. initViews and onNewIntent pick which of the mode label and the
 * shop-manager entry are visible. onResume fetches the pharmacy record whenever an id exists,
 * fills the counters and header, and hands the parsed bean to AppManager. Clicks open other
 * screens, and most of them first pass through isPhamacy, which shows a toast and refuses when no
 * pharmacy id is set.
 */
package com.peldetix.medicine.views.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.widget.ECAlertDialog;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.peldetix.medicine.views.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.youth.banner.Banner;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AbsBaseActivity {

    /**
     * Last pharmacy parsed in onResume; it stays null until a response with a "success" object
     * arrives.
     */
    private PharmacyBean bean;
    private boolean isUser;

    @BindView(R.id.total_user)
    TextView totalUser;
    @BindView(R.id.total_order)
    TextView totalOrder;
    @BindView(R.id.img_head)
    CircleImageView avatar;
    @BindView(R.id.ll_shop_manager)
    LinearLayout shopManager;
    @BindView(R.id.model)
    TextView model;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_shop_name)
    TextView tvName;
    @BindView(R.id.tv_shop_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shop_state)
    TextView tvState;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_bg)
    ImageView ivTop;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        initVersion();
        // A null id means no pharmacy is linked, so the mode label shows, shop manager hides and
        // default images load. With an id, only the manager flag decides visibility, and header
        // images wait for onResume.
        if (Config.PHARMACY_ID == null) {
            model.setVisibility(View.VISIBLE);
            shopManager.setVisibility(View.GONE);
            isUser = true;
            initData();
        } else {
            if (!Config.PHARMACY_MANAGER) {
                model.setVisibility(View.VISIBLE);
                shopManager.setVisibility(View.GONE);
            } else {
                model.setVisibility(View.GONE);
                shopManager.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initVersion() {
        // The dialog appears only when AppManager holds true for "isUpdate". Its button dismisses
        // the dialog, then opens the update page through an ACTION_VIEW intent.
        if (AppManager.getBoolean("isUpdate")) {
            ECAlertDialog dialog = ECAlertDialog.buildAlert(this, "当前版本不是最新版本，是否更新?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.vmall.com/uowap/index.html#/detailApp/C100126341"));
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initData() {
        // The same default drawable is loaded twice: plain into the round avatar, and blurred with
        // radius 5 into the header background. The SimpleTarget sets ivTop by hand, and on failure
        // it shows the error drawable, which is that same default.
        Glide.with(this).load(R.mipmap.phamacy_default).error(R.mipmap.phamacy_default).into(avatar);
        Glide.with(this).load(R.mipmap.phamacy_default).error(R.mipmap.phamacy_default).bitmapTransform(new BlurTransformation(this, 5)).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivTop.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ivTop.setImageDrawable(errorDrawable);
            }
        });
    }

    /**
     * Repeats the mode choice of initViews when an existing instance receives a new intent. When
     * an id is present it also shows rlTop and hides the banner, which initViews never touches.
     * onResume follows and reloads the data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Config.PHARMACY_ID == null) {
            model.setVisibility(View.VISIBLE);
            shopManager.setVisibility(View.GONE);
            isUser = true;
            initData();
        } else {
            rlTop.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            if (!Config.PHARMACY_MANAGER) {
                shopManager.setVisibility(View.GONE);
                model.setVisibility(View.VISIBLE);
            } else {
                shopManager.setVisibility(View.VISIBLE);
                model.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh each time the screen comes back. With no
        // pharmacy it is skipped, and the default images from initData stay.
        if (Config.PHARMACY_ID != null) {
            HttpService.getUserPharmacy(Config.PHARMACY_ID, new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // A response without a "success" key is ignored. getJSONObject throws
                        // JSONException when the value is not an object, and the catch below then
                        // leaves the UI unchanged.
                        if (result.has("success")) {
                            Log.i("tag", "success================" + result.toString());
                            JSONObject object = result.getJSONObject("success");
                            if (object != null) {
                                // fastjson re-parses the org.json object's text into PharmacyBean.
                                // Config.PHARMACY_ID is then replaced by the id the server
                                // returned.
                                bean = com.alibaba.fastjson.JSONObject.parseObject(object.toString(), PharmacyBean.class);
                                Config.PHARMACY_ID = bean.getId();
                                // Null counts are shown as "0" instead of empty text.
                                totalOrder.setText(bean.getOrderCount() == null ? "0" : bean.getOrderCount());
                                totalUser.setText(bean.getMemberCount() == null ? "0" : bean.getMemberCount());
                                // A null address reaches initAvatar, which shows "未知" for it.
                                initAvatar(bean.getAddress(), bean.getName(), bean.getLogo(), bean.getOpenTime(), bean.getCloseTime());
                                AppManager.setPharmacy(bean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The parameter avatar shadows the view field, hence this.avatar below. The logo must be JSON
     * text with "id" and "ext". The text fields are set before the try, so a logo that fails to
     * parse still leaves name, address, state and hours filled, but the images keep their previous
     * content.
     */
    private void initAvatar(String address, String name, String avatar, String openTime, String closeTime) {
        tvAddress.setText(address == null ? "未知" : address);
        tvName.setText(name);
        tvState.setText(DateUtil.getSaleState(openTime, closeTime));
        // The hours line joins the two DateUtil-formatted times with a hyphen, open time first.
        tvTime.setText(DateUtil.getHandMinute(openTime) + "-" + DateUtil.getHandMinute(closeTime));
        try {
            JSONObject json = new JSONObject(avatar);
            // The image URL is built from id and ext, loaded once into the round avatar and again,
            // blurred with radius 5, into the header, with the default drawable on error.
            Glide.with(this).load(ImageUtils.getImgUrl(json.getString("id"), json.getString("ext"))).error(R.mipmap.phamacy_default).into(this.avatar);
            Glide.with(this).load(ImageUtils.getImgUrl(json.getString("id"), json.getString("ext"))).error(R.mipmap.phamacy_default).bitmapTransform(new BlurTransformation(this, 5)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivTop.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    ivTop.setImageDrawable(errorDrawable);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every bound view. Settings, books, create shop and shop manager always open.
     * The others require a pharmacy id through isPhamacy.
     */
    @OnClick({R.id.img_settings, R.id.ll_order_manager, R.id.rl_scan, R.id.ll_books, R.id.ll_shop_manager, R.id.ll_create_shop, R.id.ll_sales, R.id.ll_goods_manager, R.id.rl_order, R.id.ll_helper})
    void click(View view) {
        switch (view.getId()) {
            case R.id.img_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_order_manager:
                if (isPhamacy()) {
                    startActivity(OrderManagerActivity.newIntent(this));
                }
                break;
            case R.id.rl_order:
                if (isPhamacy()) {
                    startActivity(CreateOrderActivity.newIntent(this));
                }
                break;
            case R.id.rl_scan:
                if (isPhamacy()) {
                    // The scanner is started with the boolean extra "isMain" set to true.
                    startActivity(new Intent(this, ScanQRCodeActivity.class).putExtra("isMain", true));
                }
                break;
            case R.id.ll_books:
                startActivity(BooksListActivity.newIntent(this));
                break;
            case R.id.ll_create_shop:
                startActivity(CreateShopActivity.newIntent(this));
                break;
            case R.id.ll_shop_manager:
                startActivity(ShopManagerActivity.newIntent(this));
                break;
            case R.id.ll_sales:
                if (isPhamacy()) {
                    startActivity(SaleManagerActivity.newIntent(this));
                }
                break;
            case R.id.ll_goods_manager:
                if (isPhamacy()) {
                    startActivity(GoodsManagerActivity.newIntent(this));
                }
                break;
            case R.id.ll_helper:
                if (isPhamacy()) {
                    startActivity(CustHelperActivity.newIntent(this));
                }
                break;
        }
    }

    /**
     * Maps a role string to a rank: master 3, staff 2, user 1, anything else 0. Calling equals on
     * the literals makes a null argument return 0 instead of throwing.
     */
    private int getUserState(String states) {
        if ("pharmacy_master".equals(states)) {
            return 3;
        } else if ("pharmacy_staff".equals(states)) {
            return 2;
        } else if ("pharmacy_user".equals(states)) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this activity stays
        // alive. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With no id it shows a toast and returns false, so the caller's navigation is skipped.
     * Otherwise it returns true silently.
     */
    public boolean isPhamacy() {
        if (Config.PHARMACY_ID == null) {
            ToastUtil.showMessage("请先认证药店");
        }
        return Config.PHARMACY_ID == null ? false : true;
    }


}
