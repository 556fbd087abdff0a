/*
 * Resets the account password through phone verification. One click handler, doClick, serves the
 * visibility switch, the send-code button and the confirm button. Sending a code starts a
 * 60-second countdown on the button and asks the server for a code. Confirming validates phone,
 * new password and code in turn, then posts them, and on success logs the user out and opens the
 * login screen. The visibility flag is the only state kept between clicks.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.util.LogOutUtil;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.view.ClockTextView;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AbsBaseActivity {

    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        return intent;
    }

    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.switch_pwd)
    Checkable switchPwd;
    @BindView(R.id.et_new_pwd)
    EditText etPwd;
    @BindView(R.id.et_phone)
    EditText mPhoneText;
    @BindView(R.id.et_verification_code)
    EditText mVCode;
    @BindView(R.id.get_register_code)
    TextView tvGetCode;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("修改密码");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.this.finish();
            }
        });
        mRight.setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Starts false, so the first tap on the switch shows the password as plain text and the second
     * masks it again.
     */
    private boolean pwdVisible;

    @OnClick({R.id.switch_pwd,R.id.get_register_code,R.id.tv_ok})
    public void doClick(View view){
        switch (view.getId()){
            case R.id.switch_pwd:
                // The switch's checked state and pwdVisible are flipped together, but the text
                // transformation follows pwdVisible, not the switch.
                switchPwd.toggle();
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.get_register_code:
                // When isWrong rejects the phone field, only the toast appears: no countdown
                // starts and no request is sent.
                if (isWrong(mPhoneText)){
                    ToastUtil.showMessage("请输入11位手机号码");
                }else {
                    // Counts 60 000 ms down in 1 000 ms steps, which is 60 ticks. It is started
                    // before the request, so it runs while the request is in flight.
                    ClockTextView clockTextView = new ClockTextView(tvGetCode, 60*1000, 1000);
                    clockTextView.start();
                    HttpService.getPwdResetCode(mPhoneText.getText().toString(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // A reply without a "success" key, or a failed request reaching
                            // onError, cancels the countdown early.
                            if(result.has("success")){
                                ToastUtil.showMessage("已发送验证，请注意查收");
                            }else {
                                ToastUtil.showMessage("请求发送失败");
                                clockTextView.cancel();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            clockTextView.cancel();
                        }

                    });
                }

                break;
            case R.id.tv_ok:
                // The checks run in this order and the first failure shows its message: phone,
                // password blank after trimming, blank code, then fewer than 6 characters in the
                // untrimmed password. For example, "12345" stops at the length check.
                if (isWrong(mPhoneText)){
                    ToastUtil.showMessage("请输入11位手机号码");
                }else if(etPwd.getText().toString().trim().equals("")){
                    ToastUtil.showMessage("密码不能为空");
                }else if(TextUtils.isEmpty(mVCode.getText().toString().trim())){
                    ToastUtil.showMessage("验证码不能为空");
                }else if(etPwd.getText().toString().length()<6){
                    ToastUtil.showMessage("请输入至少6位的密码");
                } else {
                    // Phone, password and code are sent exactly as typed, without trimming.
                    HttpService.resetPwd(mPhoneText.getText().toString(), etPwd.getText().toString(), mVCode.getText().toString(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // On success, LogOutUtil.logout() ends the session before
                            // LoginActivity starts and this screen finishes.
                            if (result.has("success")) {
                                Toast.makeText(ChangePasswordActivity.this, "重置密码成功", Toast.LENGTH_LONG).show();
                                LogOutUtil.logout();
                                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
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
