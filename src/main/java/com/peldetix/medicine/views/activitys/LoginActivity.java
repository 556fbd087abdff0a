/*
 * Handles sign-in with a phone number and password, then sends the user to the main screen or to
 * pharmacy selection. A tap on the login button checks the input, shows a progress dialog and
 * calls HttpService.signIn. A successful reply stores the login id, a cookie value and, if chosen,
 * the credentials. It then runs a chain of requests, getUserStatus and then getPharmacyStatus,
 * each started from the previous callback. The shared dialog field stays open across this chain
 * and is dismissed on each error path and before navigation. The same handler toggles password
 * visibility and the remember flag, and opens the forgot-password and register screens.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.CPharmacyBean;
import com.peldetix.medicine.lzy.bean.User;
import com.peldetix.medicine.lzy.bean.UserStatus;
import com.peldetix.medicine.lzy.util.ToastUtil;
import com.peldetix.medicine.lzy.widget.ECProgressDialog;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.peldetix.medicine.uitls.StatusBarUtils;
import com.google.gson.Gson;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

/**
 * 登陆界面
 */

public class LoginActivity extends AppCompatActivity {

    /**
     * Public static handle to the current login screen, also used as the Context for the
     * forgot-password Intent. It is cleared in onDestroy only while it still refers to this
     * instance, so destroying an older screen cannot clear a newer one.
     */
    public static LoginActivity instance = null;
    /**
     * Whether the password is shown as plain text; it starts false and flips on each tap of the
     * visibility switch.
     */
    private boolean pwdVisible;
    /**
     * Remember-password flag, toggled by the checkbox and saved through AppManager.setRem. When it
     * is true, a successful login stores the phone and password. It starts false each time the
     * screen is created.
     */
    private boolean isRem;

    /**
     * 手机号码
     */
    @BindView(R.id.register_phone)
    EditText etPhone;
    /**
     * 密码
     */
    @BindView(R.id.register_pass)
    EditText etPwd;
    /**
     * 密码可见性
     */
    @BindView(R.id.switch_pwd)
    Checkable switchPwd;

    /**
     * 记住密码选框
     */
    @BindView(R.id.tv_remember)
    CheckBox checkBox;
    /**
     * Created for each login attempt and shared with the network callbacks, which dismiss it on
     * failure or before leaving the screen.
     */
    private ECProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        instance = this;
        if (AppManager.getUserName() != null) {
            etPhone.setText(AppManager.getUserName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.login_btn, R.id.switch_pwd, R.id.login_register, R.id.login_miss, R.id.tv_remember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The phone is checked first, so a bad phone hides any password error. The
                // password only needs six or more characters, with no upper limit.
                if (isWrong(etPhone)) {
                    ToastUtil.showMessage("请输入正确的11位手机用户名");
                } else if (etPwd.getText().toString().length() < 6) {
                    ToastUtil.showMessage("请输入至少6位的密码");
                } else {
                    dialog = new ECProgressDialog(this);
                    dialog.show();
                    HttpService.signIn(etPhone.getText().toString(), etPwd.getText().toString(), new MyCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean result) {
                            // A null success, or one whose string form is empty, counts as a
                            // failed login, and the server's error message is shown.
                            if (result.success == null || "".equals(String.valueOf(result.success))) {
                                ToastUtil.showMessage(result.error.getMessage());
                                dialog.dismiss();
                            } else {
                                ToastUtil.showMessage("登录成功");
                                Log.i("tag", "success================" + result.success.toString());
                                Config.LOGIN_STATE = true;
                                Config.LOGIN_ID = result.success.toString();
                                // The id may arrive as a number string such as "1024.0", and
                                // cutting at the first dot gives "1024". A dot at index 0 is left
                                // in place because the check is greater than 0.
                                if (Config.LOGIN_ID.indexOf(".") > 0) {
                                    Config.LOGIN_ID = Config.LOGIN_ID.substring(0, Config.LOGIN_ID.indexOf("."));
                                }
                                DbCookieStore cookieStore = DbCookieStore.INSTANCE;
                                List<HttpCookie> cookies = cookieStore.getCookies();
                                AppManager.setUseId(Config.LOGIN_ID);
                                // Stores the value of the first cookie in the xUtils cookie store
                                // as the session cookie.
                                AppManager.setCookies(cookies.get(0).getValue());
                                // The token request runs alongside the user-status chain, and
                                // nothing waits for it. A reply without "success" leaves the
                                // stored token as it was.
                                HttpService.getToken(new MyCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        try {
                                            if (result.has("success")) {
                                                AppManager.setToken(result.getString("success"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                if (isRem) {
                                    AppManager.saveUser(etPhone.getText().toString(), etPwd.getText().toString());
                                }
                                etPwd.setText("");
                                // The dialog stays open until a callback in initUserState or
                                // initPhamarcy dismisses it.
                                initUserState();
                            }
                        }
                    });
                }
                break;
            case R.id.switch_pwd:
                // Toggles the switch and the flag together so that their states stay matched.
                switchPwd.toggle();
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_remember:
                isRem = !isRem;
                AppManager.setRem(isRem);
                break;
            case R.id.login_miss:
                startActivity(new Intent(instance, MissActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 药房ID狗子
     */
    private void initPhamarcy() {
        // Asks the server for the user's pharmacies and chooses the next screen by how many come
        // back: none, one or several.
        HttpService.getPharmacyStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);

                try {
                    if (result.has("success")) {
                        JSONArray pharmacies = result.getJSONArray("success");
                        // isNull(0) is true for an empty array, so a user with no pharmacy goes
                        // straight to MainActivity.
                        if (pharmacies == null || pharmacies.isNull(0)) {
                            dialog.dismiss();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            LoginActivity.this.finish();
                        } else {
                            // isNull(1) is true when only one entry exists. That entry's staff
                            // pharmacyID and manager flag are copied into Config before
                            // MainActivity opens.
                            if (pharmacies.isNull(1)) {
                                JSONObject pharmacy = pharmacies.getJSONObject(0);
                                Config.PHARMACY_ID = pharmacy.getJSONObject("staff").optString("pharmacyID");
                                Config.PHARMACY_MANAGER = pharmacy.getJSONObject("staff").optBoolean("manager");
                                dialog.dismiss();
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            } else {
                                List<String> list = new ArrayList<>();
                                // Each pharmacy becomes a CPharmacyBean holding its staff id,
                                // manager flag, name, region and logo id and ext, which Gson then
                                // turns into a JSON string. A missing staff, pharmacy or logo
                                // object throws JSONException, and the catch below only dismisses
                                // the dialog.
                                for (int i = 0; i < pharmacies.length(); i++) {
                                    JSONObject pharmacy = pharmacies.getJSONObject(i);
                                    CPharmacyBean pha = new CPharmacyBean();
                                    pha.setManager(pharmacy.getJSONObject("staff").optBoolean("manager"));
                                    pha.setPharmacyID(pharmacy.getJSONObject("staff").optString("pharmacyID"));
                                    pha.setName(pharmacy.getJSONObject("pharmacy").optString("name"));
                                    pha.setRegion(pharmacy.getJSONObject("pharmacy").optString("region"));
                                    CPharmacyBean.Logo logo = new CPharmacyBean.Logo();
                                    logo.setId(pharmacy.getJSONObject("pharmacy").getJSONObject("logo").optString("id"));
                                    logo.setExt(pharmacy.getJSONObject("pharmacy").getJSONObject("logo").optString("ext"));
                                    pha.setLogo(logo);
                                    Gson gson = new Gson();
                                    String jsondata = gson.toJson(pha);
                                    list.add(jsondata);
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("jsonlist", (ArrayList<String>) list);

                                intent.putExtras(bundle);
                                dialog.dismiss();
                                // The serialized list reaches SelectPharmacyActivity under the
                                // "jsonlist" key.
                                startActivity(new Intent(LoginActivity.this, SelectPharmacyActivity.class).putExtras(bundle));
                                LoginActivity.this.finish();
                            }
                        }
                    } else {
                        // A reply without "success" shows its "error" string. If that key is
                        // absent too, getString throws and the catch dismisses the dialog.
                        ToastUtil.showMessage(result.getString("error"));
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    //用户状态狗子
    private void initUserState() {
        // Fetches the signed-in user's status and saves its User through AppManager.saveUserInfo.
        // Only after that does it start the pharmacy lookup.
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        JSONObject success = result.getJSONObject("success");
                        // The org.json object is turned back into a string and parsed with
                        // fastjson into UserStatus.
                        UserStatus userStatus = com.alibaba.fastjson.JSONObject.parseObject(success.toString(), UserStatus.class);
                        User user = userStatus.getUser();
                        AppManager.saveUserInfo(user);
                        initPhamarcy();
                    } else {
                        ToastUtil.showMessage(result.getString("error"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns true for input that is blank after trimming, or whose untrimmed length is not
     * exactly 11. Eleven spaces fail the first test, while "138 0013 800" (12 characters) fails
     * the second. Digits are not checked.
     */
    protected boolean isWrong(EditText et) {
        return TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().toString().length() != 11;
    }
}
