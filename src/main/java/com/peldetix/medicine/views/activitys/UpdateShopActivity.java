package com.peldetix.medicine.views.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.PharmacyBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新药店: the current pharmacy's logo and opening hours. While the pharmacy is under review
 * (isDisable, shown as 审核中) the change goes in as an update of the application. On success it
 * returns RESULT_OK, and ShopManagerActivity reloads the pharmacy.
 */
public class UpdateShopActivity extends CreateShopActivity {

    /**
     * Taken once in initViews; submit sends this copy's id, name and address.
     */
    private PharmacyBean pharmacyBean;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent's setup runs first; the title, times and logo below are then set over it.
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText("更新药店");
        // This screen needs a cached pharmacy: a null here throws on the next line.
        pharmacyBean = AppManager.getPharmacy();
        tvOpenTime.setText(DateUtil.getHandMinute(pharmacyBean.getOpenTime()));
        tvCloseTime.setText(DateUtil.getHandMinute(pharmacyBean.getCloseTime()));
        // The logo is kept as the JSON text {"id":..,"ext":..}; it is sent again unless a new one
        // is uploaded.
        try {
            JSONObject json = new JSONObject(pharmacyBean.getLogo());
            logoId = json.getString("id");
            logoExt = json.getString("ext");
            Glide.with(this).load(ImageUtils.getImgUrl(logoId, logoExt)).error(R.mipmap.phamacy_default).into(ivLogo);
        } catch (JSONException e) {
            // On malformed JSON no image is loaded and the logo fields keep what they held. If
            // only "ext" is missing, logoId is already replaced while logoExt is not.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_shop;
    }

    @Override
    void submit() {
        String openTime = tvOpenTime.getText().toString();
        String closeTime = tvCloseTime.getText().toString();
        // Both times are sent as the text the views show, so only empty text is rejected.
        if (openTime.equals("") || closeTime.equals("")) {
            ToastUtil.showMessage("请选择营业时间");
            return;
        }
        MyCallBack<JSONObject> callBack = new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Success is judged by the presence of a "success" key, whatever its value; any
                // other reply goes to showError.
                if (result.has("success")) {
                    ToastUtil.showMessage("修改成功");
                    // Set before finish, so the caller receives RESULT_OK with the close.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError(result);
                }
            }
        };
        // The pharmacy's state alone picks the endpoint; both send the same logo and times.
        if (pharmacyBean.isDisable()) {
            // The application takes the whole form; name and address stay as they are, and the
            // region and location, which the cached pharmacy does not hold, are not sent.
            HttpService.upDatePharmacyApply(pharmacyBean.getId(), pharmacyBean.getName(), null, pharmacyBean.getAddress(),
                    null, null, logoId, logoExt, openTime, closeTime, callBack);
        } else {
            HttpService.upDatePharmacy(pharmacyBean.getId(), logoId, logoExt, openTime, closeTime, callBack);
        }
    }
}
