package com.peldetix.medicine.views.activitys;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.PharmacyBean;
import com.peldetix.medicine.lzy.util.DateUtil;
import com.peldetix.medicine.lzy.util.FileUtils;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.Tools;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新药店: the current pharmacy's logo and opening hours. While the pharmacy is under review
 * (isDisable, shown as 审核中) the change goes in as an update of the application. On success it
 * returns RESULT_OK, and ShopManagerActivity reloads the pharmacy.
 */
public class UpdateShopActivity extends AbsBaseActivity implements View.OnClickListener {

    private ImageView ivLogo;
    private TextView tvOpenTime;
    private TextView tvCloseTime;
    private PharmacyBean pharmacyBean;
    // id and ext of the logo to send: the current one until a new one is uploaded
    private String logoId;
    private String logoExt;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText("更新药店");
        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.img_right).setVisibility(View.GONE);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvCloseTime = (TextView) findViewById(R.id.tv_close_time);
        ivLogo.setOnClickListener(this);
        tvOpenTime.setOnClickListener(this);
        tvCloseTime.setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        pharmacyBean = AppManager.getPharmacy();
        tvOpenTime.setText(DateUtil.getHandMinute(pharmacyBean.getOpenTime()));
        tvCloseTime.setText(DateUtil.getHandMinute(pharmacyBean.getCloseTime()));
        // The logo is kept as the JSON text {"id":..,"ext":..}.
        try {
            JSONObject json = new JSONObject(pharmacyBean.getLogo());
            logoId = json.getString("id");
            logoExt = json.getString("ext");
            Glide.with(this).load(ImageUtils.getImgUrl(logoId, logoExt)).error(R.mipmap.phamacy_default).into(ivLogo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_shop;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.iv_logo:
                selectPic();
                break;
            case R.id.tv_open_time:
            case R.id.tv_close_time:
                pickTime((TextView) v);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * Hours are shown and sent as HH:mm.
     */
    private void pickTime(final TextView tv) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                tv.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
            }
        }, 8, 0, true).show();
    }

    private void submit() {
        String openTime = tvOpenTime.getText().toString();
        String closeTime = tvCloseTime.getText().toString();
        if (openTime.equals("") || closeTime.equals("")) {
            ToastUtil.showMessage("请选择营业时间");
            return;
        }
        MyCallBack<JSONObject> callBack = new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("success")) {
                    ToastUtil.showMessage("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError(result);
                }
            }
        };
        if (pharmacyBean.isDisable()) {
            // The application takes the whole form; name and address stay as they are, and the
            // region and location, which the cached pharmacy does not hold, are not sent.
            HttpService.upDatePharmacyApply(pharmacyBean.getId(), pharmacyBean.getName(), null, pharmacyBean.getAddress(),
                    null, null, logoId, logoExt, openTime, closeTime, callBack);
        } else {
            HttpService.upDatePharmacy(pharmacyBean.getId(), logoId, logoExt, openTime, closeTime, callBack);
        }
    }

    private void showError(JSONObject result) {
        try {
            ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo from selectPic: a taken one comes back under CROP_PHOTO, a picked one as a Uri
     * under REQUEST_FILE. Either is written with Tools.bitmapTofile and uploaded; it is sent with
     * the hours on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            Bitmap bt = null;
            if (requestCode == Config.CROP_PHOTO) {
                bt = getBitmapFromActivityResult(requestCode, resultCode, data);
            } else if (requestCode == Config.REQUEST_FILE && data != null && data.getData() != null) {
                bt = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            }
            if (bt != null) {
                File file = Tools.bitmapTofile(bt, String.valueOf(System.currentTimeMillis() / 1000));
                bt.recycle();
                HttpService.upLoadFile(file.getAbsolutePath(), FileUtils.getFileNameNoEx(file.getName()),
                        FileUtils.getExtensionName(file.getName()), new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    if (result.has("success")) {
                                        JSONObject obj = result.getJSONObject("success");
                                        logoId = obj.getString("id");
                                        logoExt = obj.getString("ext");
                                        Glide.with(UpdateShopActivity.this).load(ImageUtils.getImgUrl(logoId, logoExt))
                                                .error(R.mipmap.phamacy_default).into(ivLogo);
                                    } else {
                                        showError(result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
