/*
 * Collects a new pharmacy's name, region, address, logo and opening hours and submits them as an
 * application. Picking the logo runs selectPic, whose result comes back in onActivityResult: the
 * bitmap is saved as a JPEG and uploaded at once, and the returned id and ext are kept in logoId
 * and logoExt for the later submit. Submit first validates the form, then fetches a pharmacy
 * ticket and calls createPharmacy with that ticket only when the ticket call succeeds; a server
 * error is shown from its error.message. When createPharmacy succeeds the screen closes.
 */
package com.peldetix.medicine.views.activitys;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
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
 * 创建药店: the pharmacy application. The logo is uploaded as soon as it is picked; the form is
 * sent with the user's application ticket, and the new pharmacy stays under review (审核中).
 * UpdateShopActivity shares its logo and hours.
 */
public class CreateShopActivity extends AbsBaseActivity implements View.OnClickListener {

    ImageView ivLogo;
    private EditText etName;
    private EditText etRegion;
    private EditText etAddress;
    TextView tvOpenTime;
    TextView tvCloseTime;
    // id and ext of the uploaded logo; none until one is picked, and the server then keeps its own
    String logoId;
    String logoExt;

    /**
     * Intent that opens this screen; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CreateShopActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText("创建药店");
        // The activity itself is the click listener, and onClick dispatches by view id.
        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.img_right).setVisibility(View.GONE);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        etName = (EditText) findViewById(R.id.et_name);
        etRegion = (EditText) findViewById(R.id.et_region);
        etAddress = (EditText) findViewById(R.id.et_address);
        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvCloseTime = (TextView) findViewById(R.id.tv_close_time);
        ivLogo.setOnClickListener(this);
        tvOpenTime.setOnClickListener(this);
        tvCloseTime.setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_shop;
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
            // Both hour fields share one picker; the tapped view is the one that receives the
            // chosen time.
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
        // The dialog opens at 08:00 in 24-hour mode each time, whatever text the field already
        // holds.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded, so 9 h 5 min shows as 09:05; Locale.CHINA pins the digit format.
                tv.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
            }
        }, 8, 0, true).show();
    }

    /**
     * Checks the fields in order and toasts only the first one that is empty. The request is made
     * in two steps, the ticket call and then createPharmacy, and the form is not sent if the
     * ticket reply lacks success.
     */
    void submit() {
        // Name, region and address are trimmed, so whitespace-only input counts as empty; the
        // hours are taken as shown.
        final String name = etName.getText().toString().trim();
        final String region = etRegion.getText().toString().trim();
        final String address = etAddress.getText().toString().trim();
        final String openTime = tvOpenTime.getText().toString();
        final String closeTime = tvCloseTime.getText().toString();
        if (name.equals("")) {
            ToastUtil.showMessage("请输入药店名称");
        } else if (region.equals("")) {
            ToastUtil.showMessage("请输入所在地区");
        } else if (address.equals("")) {
            ToastUtil.showMessage("请输入详细地址");
        } else if (openTime.equals("") || closeTime.equals("")) {
            ToastUtil.showMessage("请选择营业时间");
        } else {
            HttpService.getPharmacyTicket(new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // The ticket is the string value of success; without it the error payload
                        // is shown.
                        if (result.has("success")) {
                            // No location is taken, so longitude and latitude are not sent.
                            HttpService.createPharmacy(result.getString("success"), name, region, address, null, null,
                                    logoId, logoExt, openTime, closeTime, new MyCallBack<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            // Only a reply with success counts as accepted; the
                                            // pharmacy then waits for review, so the screen just
                                            // closes.
                                            if (result.has("success")) {
                                                ToastUtil.showMessage("申请已提交，请等待审核");
                                                finish();
                                            } else {
                                                showError(result);
                                            }
                                        }
                                    });
                        } else {
                            showError(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Expects the server's failure shape {error: {message}}; a reply without it only logs the
     * JSONException and shows nothing.
     */
    void showError(JSONObject result) {
        try {
            ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo from selectPic: a taken one comes back under CROP_PHOTO, a picked one as a Uri
     * under REQUEST_FILE. Either is written with Tools.bitmapTofile and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the current logo untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            Bitmap bt = null;
            // Config.CROP_PHOTO results are decoded by getBitmapFromActivityResult; REQUEST_FILE
            // results need a content Uri, and without one bt stays null and nothing is uploaded.
            if (requestCode == Config.CROP_PHOTO) {
                bt = getBitmapFromActivityResult(requestCode, resultCode, data);
            } else if (requestCode == Config.REQUEST_FILE && data != null && data.getData() != null) {
                bt = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            }
            if (bt != null) {
                // The name is the current time in whole seconds, so a time of 1234567 s gives
                // 1234567.jpg in AppManager.SDPATH.
                File file = Tools.bitmapTofile(bt, String.valueOf(System.currentTimeMillis() / 1000));
                // The bitmap is recycled once written, since only the saved file is needed for the
                // upload.
                bt.recycle();
                // The upload gets the path plus the file name split into base and extension, here
                // the seconds string and jpg.
                HttpService.upLoadFile(file.getAbsolutePath(), FileUtils.getFileNameNoEx(file.getName()),
                        FileUtils.getExtensionName(file.getName()), new MyCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    if (result.has("success")) {
                                        JSONObject obj = result.getJSONObject("success");
                                        // These replace any earlier logo, so only the last
                                        // successful upload is sent with the form.
                                        logoId = obj.getString("id");
                                        logoExt = obj.getString("ext");
                                        // The preview loads the uploaded copy from its server URL,
                                        // falling back to the default pharmacy image if that
                                        // fails.
                                        Glide.with(CreateShopActivity.this).load(ImageUtils.getImgUrl(logoId, logoExt))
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
