/*
 * Builds its top bar and password field with findViewById. On the confirm tap it checks the new
 * password locally, then sends it with the phone number and code taken from the launching intent.
 * The server's reply decides what follows: a "success" key leads back to a fresh login screen, and
 * an "error" key shows the server's message.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of password reset: takes the new password for the "phone" and "code" extras that
 * MissActivity passes, resets it, then opens the login screen.
 */
public class MissActivityStep2 extends AbsBaseActivity {

    private EditText etPwd;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText("设置新密码");
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_right).setVisibility(View.GONE);
        // Kept in a field because resetPwd reads it on each confirm tap.
        etPwd = (EditText) findViewById(R.id.et_new_pwd);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_miss_step2;
    }

    private void resetPwd() {
        // Blank input, including spaces only, is rejected first. The length rule then counts the
        // untrimmed text, so " 12345" (six characters with its leading space) passes while "  12 "
        // fails as too short.
        if (etPwd.getText().toString().trim().equals("")) {
            ToastUtil.showMessage("密码不能为空");
        } else if (etPwd.getText().toString().length() < 6) {
            ToastUtil.showMessage("请输入至少6位的密码");
        } else {
            // Both extras are read at send time. The password is sent exactly as typed, without
            // trimming.
            HttpService.resetPwd(getIntent().getStringExtra("phone"), etPwd.getText().toString(), getIntent().getStringExtra("code"), new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A reply with neither key shows nothing and leaves the screen open.
                    if (result.has("success")) {
                        ToastUtil.showMessage("重置密码成功");
                        // The login screen that opened MissActivity is still below: it is cleared
                        // and opened afresh, so the user signs in with the new password.
                        startActivity(new Intent(MissActivityStep2.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else if (result.has("error")) {
                        try {
                            // If "error" is not an object or lacks "message", the JSONException is
                            // printed and no toast appears.
                            ToastUtil.showMessage(result.getJSONObject("error").getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
