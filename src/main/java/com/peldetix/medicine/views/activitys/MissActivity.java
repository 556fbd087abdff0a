/*
 * First step of a password reset: collects a phone number and a verification code, asks the server
 * to send the code, and passes both to MissActivityStep2. The activity watches both fields and
 * switches the next button's background once both hold text. isWrong is the single phone check
 * used by both buttons.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.view.ClockTextView;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;

import org.json.JSONObject;

public class MissActivity extends AppCompatActivity implements TextWatcher {

    @BindView(R.id.top_back)
    ImageView mBack;
    @BindView(R.id.tv_miss_next)
    TextView mNext;
    @BindView(R.id.et_phone)
    EditText mPhoneText;
    @BindView(R.id.et_vcode)
    EditText mVCode;
    @BindView(R.id.get_register_code)
    TextView tvGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        setContentView(R.layout.activity_miss);
        ButterKnife.bind(this);
        // The activity itself watches both fields, so afterTextChanged re-checks both fields
        // whichever one changed.
        mPhoneText.addTextChangedListener(this);
        mVCode.addTextChangedListener(this);
    }

    @OnClick({R.id.top_back,R.id.get_register_code, R.id.tv_miss_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.get_register_code:
                if (isWrong(mPhoneText)) {
                    ToastUtil.showMessage("请输入11位手机号码");
                } else {
                    // A 60-second countdown with 1-second ticks starts on tvGetCode before the
                    // request returns. It is cancelled only when the response lacks a "success"
                    // key.
                    final ClockTextView clock = new ClockTextView(tvGetCode, 60000, 1000);
                    clock.start();
                    HttpService.getPwdResetCode(mPhoneText.getText().toString(), new MyCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            if (result.has("success")) {
                                ToastUtil.showMessage("已发送验证，请注意查收");
                            } else {
                                ToastUtil.showMessage("发送请求失败");
                                clock.cancel();
                            }
                        }
                    });
                }

                break;
            case R.id.tv_miss_next:
                if (isWrong(mPhoneText)) {
                    ToastUtil.showMessage("请输入11位手机号码");
                } else if (mVCode.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage("请输入验证码");
                } else {
                    // Phone and code travel as the "phone" and "code" extras. finish removes this
                    // screen, so leaving step 2 does not return here.
                    startActivity(new Intent(this, MissActivityStep2.class).putExtra("code", mVCode.getText().toString()).putExtra("phone", mPhoneText.getText().toString()));
                    finish();

                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Highlights the next button only when both fields have text.
        if (mPhoneText.getText().length() > 0 &&
                mVCode.getText().length() > 0 ) {
            mNext.setBackgroundResource(R.drawable.shape_register_btn_pet);

        } else {
            mNext.setBackgroundResource(R.drawable.shape_register_btn_32);
        }
    }

    //判断是否不合法
    protected boolean isWrong(EditText et) {
        // True when the trimmed text is empty or the untrimmed length is not 11. For example, a
        // 10-digit number gives true, and eleven spaces trim to empty and give true. Any 11
        // characters, letters included, pass.
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11 ? true : false;
    }
}
