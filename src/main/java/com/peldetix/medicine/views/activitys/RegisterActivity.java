/*
 * Runs the phone sign-up form: request an SMS code, tick the agreement, enter the password twice,
 * then submit. Requesting a code starts a 60-second countdown on the code button before the
 * request goes out. The countdown is cancelled if the reply has no success value. Submitting
 * checks the phone length and the passwords, shows a progress dialog and calls signUp, which opens
 * the login screen on success. A static field points at the live activity between onCreate and
 * onDestroy.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.view.ClockTextView;
import com.peldetix.medicine.lzy.widget.ECProgressDialog;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.register_phone)
    EditText mRegisterPhone;
    @BindView(R.id.register_pass)
    EditText etPwd;
    @BindView(R.id.register_pass_conf)
    EditText etPwdAgain;
    @BindView(R.id.get_register_code)
    TextView tvGetCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_verification_code)
    EditText mVCode;
    /**
     * Starts false; each tap on check_agree flips it and sets whether the register button is
     * enabled.
     */
    private boolean isAgree;
    private ECProgressDialog dialog;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static RegisterActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance created before this one is
        // destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.get_register_code,R.id.check_agree,R.id.tv_rules,R.id.tv_register, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                finish();
                break;
            case R.id.get_register_code:
                if (isWrong(mRegisterPhone)){
                    ToastUtil.showMessage("请输入11位手机号码");
                    break;
                }
                // Counts down 60000 ms in 1000 ms steps. It starts before the request, so the
                // button is busy while waiting.
                final ClockTextView clockTextView = new ClockTextView(tvGetCode, 60000L, 1000L);
                clockTextView.start();
                HttpService.getSignUpCode(mRegisterPhone.getText().toString(), new MyCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        if (result.success != null) {
                            ToastUtil.showMessage("验证码发送成功");
                        } else {
                            ToastUtil.showMessage("发送请求失败");
                            // Stops the countdown so the user can ask for a new code right away.
                            clockTextView.cancel();
                        }
                    }
                });
                break;
            case R.id.tv_rules:
                startActivity(new Intent(this,RulesActivity.class));
                break;
            case R.id.check_agree:
                // Two taps leave the register button disabled again.
                isAgree = !isAgree;
                tvRegister.setEnabled(isAgree);
                break;
            case R.id.tv_register:
                if (isWrong(mRegisterPhone)){
                    ToastUtil.showMessage("请输入11位手机号码");break;
                }
                // A password that is empty after trimming is rejected. The match check below
                // compares the untrimmed texts.
                if ( "".equals(etPwd.getText().toString().trim())) {
                    ToastUtil.showMessage("密码不能为空");
                    break;
                }
                if (!"".equals(etPwd.getContext().toString().trim())) {
                    if (!etPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
                        ToastUtil.showMessage("两次密码不一致");
                        break;
                    }
                }

                // The dialog is created on the first submit and reused afterwards.
                if (dialog == null)
                    dialog = new ECProgressDialog(this);

                dialog.show();
                // An "error" reply clears the code field and shows the server message. A "success"
                // reply opens the login screen and finishes this activity. The onFinished override
                // also dismisses the dialog, which covers replies with neither key.
                HttpService.signUp(mRegisterPhone.getText().toString(), etPwd.getText().toString(), mVCode.getText().toString(), new MyCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result.has("error")) {
                            try {
                                dialog.dismiss();
                                mVCode.setText("");
                                ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (result.has("success")) {
                            ToastUtil.showMessage("注册成功");
                            dialog.dismiss();
                            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
    /**
     * True when the trimmed text is empty or the untrimmed text is not 11 characters long. For
     * example, "12345678901" with a leading space has 12 characters and fails. Digits are not
     * checked.
     */
    protected boolean isWrong(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11 ;
    }
}
