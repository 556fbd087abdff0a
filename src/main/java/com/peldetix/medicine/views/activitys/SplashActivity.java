/*
 * Splash screen that checks the app version and, after a short delay, restores the saved login
 * before deciding which screen comes next. The delayed handler message starts a chain of three
 * requests: token login, then user status, then pharmacy membership. Each request starts only from
 * the success callback of the one before, and every branch ends by opening LoginActivity,
 * MainActivity or SelectPharmacyActivity and finishing this activity. Results are shared through
 * the static Config fields and the values stored by AppManager, and onDestroy drops the pending
 * message.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.base.AbsBaseActivity;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.CPharmacyBean;
import com.peldetix.medicine.lzy.bean.User;
import com.peldetix.medicine.lzy.bean.UserStatus;
import com.peldetix.medicine.lzy.util.SystemUpdateUtils;
import com.peldetix.medicine.lzy.xutils.MyCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

public class SplashActivity extends AbsBaseActivity {
    /**
     * The handler is created as a field while the activity is built on the main thread, so it
     * binds to that thread's looper. Its message code is never checked, so any message sent to it
     * starts the token login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HttpService.loginToken(AppManager.getToken(), new MyCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result.has("success")) {
                        DbCookieStore instance = DbCookieStore.INSTANCE;
                        // The value of the first cookie in the xUtils cookie store is saved as the
                        // session cookie for later requests.
                        AppManager.setCookies(instance.getCookies().get(0).getValue());
                        Config.LOGIN_STATE = true;

                        Config.LOGIN_ID = AppManager.getUserId();

                        // The user status request starts only after a success response, so
                        // LOGIN_STATE and LOGIN_ID are already set when initUserSession runs.
                        initUserSession();
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any request failure during token login falls back to the login screen.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            });
        }
    };

    /**
     * Picks the destination from the "success" array. A null first entry goes straight to
     * MainActivity. A single entry becomes the current pharmacy. With several entries, the
     * pharmacy ID stored by AppManager is looked up, and if it is not found the user picks a
     * pharmacy.
     */
    private void initPharmacy() {
        HttpService.getPharmacyStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                JSONArray jsonArray = null;
                try {
                    // A response without "success", or any JSONException from a missing "staff",
                    // "pharmacy" or "logo" object, sends the user to LoginActivity.
                    if (result.has("success")) {
                        jsonArray = result.getJSONArray("success");
                        if (jsonArray != null && !jsonArray.isNull(0)) {
                            // JSONArray.isNull returns true for an index past the end, so a
                            // one-element array such as [{...}] takes the else branch below.
                            if (!jsonArray.isNull(1)) {
                                List<String> list = new ArrayList<>();
                                // Each entry is turned into a CPharmacyBean and kept as a Gson
                                // JSON string, because the picker screen receives plain strings.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    CPharmacyBean bean = new CPharmacyBean();
                                    bean.setManager(object.getJSONObject("staff").optBoolean("manager"));
                                    bean.setPharmacyID(object.getJSONObject("staff").optString("pharmacyID"));
                                    bean.setName(object.getJSONObject("pharmacy").optString("name"));
                                    bean.setRegion(object.getJSONObject("pharmacy").optString("region"));
                                    CPharmacyBean.Logo logo = new CPharmacyBean.Logo();
                                    logo.setId(object.getJSONObject("pharmacy").getJSONObject("logo").optString("id"));
                                    logo.setExt(object.getJSONObject("pharmacy").getJSONObject("logo").optString("ext"));
                                    bean.setLogo(logo);
                                    Gson gson = new Gson();
                                    String json = gson.toJson(bean);
                                    list.add(json);

                                    // For example, with entries A and B and stored ID B, A is
                                    // added to the list, B matches, Config takes B's ID and
                                    // manager flag, and the early return skips the picker.
                                    if (object.getJSONObject("staff").optString("pharmacyID").equals(AppManager.getPharmacyId())) {
                                        Config.PHARMACY_ID = AppManager.getPharmacyId();
                                        Config.PHARMACY_MANAGER = object.getJSONObject("staff").optBoolean("manager");
                                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                        finish();
                                        return;
                                    }
                                }

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The cast holds because list is the ArrayList created above; the
                                // bundle key "jsonlist" is what the picker reads.
                                bundle.putStringArrayList("jsonlist", (ArrayList<String>) list);
                                intent.putExtras(bundle);
                                startActivity(new Intent(SplashActivity.this, SelectPharmacyActivity.class).putExtras(bundle));
                                finish();
                            } else {
                                JSONObject object = jsonArray.getJSONObject(0);
                                Config.PHARMACY_ID = object.getJSONObject("staff").optString("pharmacyID");
                                Config.PHARMACY_MANAGER = object.getJSONObject("staff").optBoolean("manager");
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Parses the "success" object into a UserStatus and saves its User through AppManager before
     * initPharmacy runs. A response without "success" goes to the login screen.
     */
    private void initUserSession() {
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        JSONObject jsonObject = result.getJSONObject("success");
                        // The org.json object is turned back into text so that fastjson can bind
                        // it to UserStatus.
                        UserStatus status = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), UserStatus.class);
                        User user = status.getUser();
                        AppManager.saveUserInfo(user);

                        initPharmacy();
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Starts the splash screen from any Context, with no extra intent flags.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initViewsBefore(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect if it is called before the content view is set.
        // Together with the fullscreen flag, this hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The version check runs alongside the login chain, and its result never changes
        // navigation. For example, installed "1.2" against latest "1.3" starts
        // SystemUpdateUtils.update, while equal strings store the version and clear the "isUpdate"
        // flag. Errors are ignored.
        HttpService.getLatestApkVersion(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    if (result.has("success")) {
                        String v = AppManager.getVersion();
                        String latestVersion = result.getString("success");
                        if (!v.equals(latestVersion)) {
                            SystemUpdateUtils.update(v, latestVersion);
                        } else if (v.equals(latestVersion)) {
                            AppManager.saveApkVersion(latestVersion);
                            AppManager.saveBoolean("isUpdate", false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
        // Waits 1500 ms with message code 100 before starting the token login, which keeps the
        // splash screen visible for at least that long.
        mHandler.sendEmptyMessageDelayed(100, 1500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item acts, by going back, but true is returned for every item, so none
        // reach other handlers.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so the delayed login never starts if the
        // activity is destroyed within the 1.5 s. Requests already sent are not cancelled by this.
        mHandler.removeCallbacksAndMessages(null);
    }


}
