/*
 * Lets the user change the account's phone number: one button asks the server to send a
 * verification code to the entered number, and the other submits the number, password and code
 * together. The view fields are filled by the binding class before initViews runs, and both
 * buttons reach doClick, which branches on the view id. Each branch checks input locally first and
 * only then calls HttpService, whose callback reports the result by toast; a successful change
 * closes the screen.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.view.ClockTextView;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机
 */
public class ChangePhoneActivity extends AbsBaseActivity {
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mRight;
    /**
     * Submit button; its clicks reach doClick through the binding's listener.
     */
    @BindView(R.id.tv_miss_next)
    TextView mNext;
    @BindView(R.id.et_phone)
    EditText mRegisterPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_vcode)
    EditText mVCode;
    @BindView(R.id.get_register_code)
    TextView tvGetCode;


    /**
     * Builds an explicit intent with no extras, so the screen always opens with empty fields.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("修改手机号码");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePhoneActivity.this.finish();
            }
        });
        // Hidden because this screen sets no listener on the right-hand icon.
        mRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    /**
     * Closes with finish() directly instead of calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.get_register_code, R.id.tv_miss_next})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.get_register_code:
                // 处理发送验证码的问题
                if (isWrong(mRegisterPhone)) {
                    ToastUtil.showMessage("请输入11位手机号码");
                } else {
                    // The timer on the code button starts before the request goes out and is
                    // cancelled only on the failure branch below, so a successful send leaves it
                    // running.
                    final ClockTextView clockTextView = new ClockTextView(tvGetCode, 60000, 1000);
                    clockTextView.start();
                    HttpService.getSignUpCode(mRegisterPhone.getText().toString(), new MyCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean result) {
                            // A reply whose success field is null is treated as a failed send.
                            if (result.success != null) {
                                ToastUtil.showMessage("验证码发送成功");
                            } else {
                                ToastUtil.showMessage("请求发送失败");
                                clockTextView.cancel();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_miss_next:
                // Checks run in a fixed order and only the first failing one is reported: phone,
                // blank password, blank code, then password length.
                if (isWrong(mRegisterPhone)) {
                    ToastUtil.showMessage("请输入11位手机号码");
                } else if (etPwd.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage("密码不能为空");
                } else if (TextUtils.isEmpty(mVCode.getText().toString().trim())) {
                    ToastUtil.showMessage("验证码不能为空");
                } else if (etPwd.getText().toString().length() < 6) {
                    ToastUtil.showMessage("请输入至少6位的密码");
                } else {
                    //修改手机号码
                    HttpService.resetPhone(mRegisterPhone.getText().toString(), etPwd.getText()
                            .toString(), mVCode.getText().toString(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Success is judged by whether a "success" key is present, not by its
                            // value; the screen then closes.
                            if (result.has("success")) {
                                ToastUtil.showMessage("修改手机号成功");
                                finish();
                            } else if (result.has("error")) {
                                try {
                                    ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

}
