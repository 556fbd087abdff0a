/*
 * Holds app-wide static state: the application context, one private SharedPreferences file named
 * app_setting with a single shared editor, and in-memory user and pharmacy objects. setContext
 * must run first, and App.onCreate does this. It opens the preferences, records the package name
 * and cache path, starts a thread that parses the city asset into data, and clears the stored
 * cookie. Each setter puts one value and commits at once, and getters read back with per-key
 * defaults. clearPreference wipes the file but keeps the APK version and user name.
 */
package com.peldetix.medicine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.util.ConvertUtils;

import com.peldetix.medicine.lzy.bean.PharmacyBean;
import com.peldetix.medicine.lzy.bean.User;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Token Cookie 管理
 */
@SuppressWarnings({"unchecked", "unused"})
public class AppManager {
    // Stays null until setContext runs. getVersion and getVersionCode check for null, but the
    // preference methods do not, so calling them earlier throws NullPointerException.
    private static Context mContext = null;
    private static SharedPreferences mSharedPreferences;
    public static final String PREFERENCE_NAME = "app_setting";
    public static HashMap<String, Object> prefValues = new HashMap<String, Object>();
    // 用户名
    private static final String USERNAME = "user_name";
    // 密码
    private static final String PASSWORD = "password";
    // Obtained once in setContext and reused by every setter; each setter commits right after its
    // put, so no edit is left pending between calls.
    private static SharedPreferences.Editor editor;
    private static final String APK_VERSION = "app_version";
    private static String COOKIE;
    public static String CACHE_PATH;
    private static User mUser;

    // SETTING
    private static final String SHARED_KEY_SETTING_NEWMSGNOTIFY = "app_setting_newmsgnotify";
    private static final String SHARED_KEY_SETTING_SILENCEENABLE = "app_setting_silenceenable";
    private static final String SHARED_KEY_SETTING_SILENCETIME = "app_setting_silencetime";
    private static final String SHARED_KEY_SETTING_SHAKE = "app_setting_shake";
    private static final String SHARED_KEY_SETTING_SOUND = "app_setting_sound";

    // This default is used only until setContext replaces it with the real package name, which is
    // the name getVersion and getVersionCode look up.
    public static String pkgName = "com.example.administrator.myapplication";// 默认包名

    public static Typeface typeFace;

    private static final String MSG_SPEAKER = "msg_speaker";


    private static final String PHARMACY_ID = "pharmacy_id";

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(final Context context) {
        mContext = context;
        pkgName = mContext.getPackageName();
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        CACHE_PATH = context.getCacheDir().getPath();

        // 后台线程加载城市数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The asset is parsed off the calling thread. If opening it throws IOException,
                // data stays null for the life of the process, so readers must handle null.
                try {
                    String json = ConvertUtils.toString(context.getAssets()
                            .open("city2.json"));
                    // The list is filled before it is assigned, so readers see null until this
                    // thread finishes and then the whole list.
                    ArrayList<Province> provinces = new ArrayList<Province>();
                    provinces.addAll(JSON.parseArray(json, Province.class));
                    data = provinces;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // This runs on every setContext call: putting null removes the Cookie key, so getCookies
        // returns null until setCookies is given a value.
        setCookies(null);
    }

    public static void saveUser(String username, String password) {
        editor.putString(USERNAME, username);
        // Only the user name is kept; the password is never written, and one left by an older
        // version is removed.
        editor.remove(PASSWORD);
        editor.commit();
    }

    // Kept only in memory and never written to preferences, so getUserInfo returns null in a new
    // process until saveUserInfo is called again.
    public static void saveUserInfo(User user) {
        mUser = user;
    }

    public static User getUserInfo() {
        return mUser;
    }

    public static String getUserName() {
        return mSharedPreferences.getString(USERNAME, null);
    }

    // saveUser removes this key, so after any saveUser call this returns null unless saveString
    // has written the same key.
    public static String getPassword() {
        return mSharedPreferences.getString(PASSWORD, null);
    }

    /**
     * 获得版本号
     */
    public static String getVersion() {
        // Falls back to "0.0.0" when setContext has not run yet or the package lookup throws
        // NameNotFoundException.
        String version = "0.0.0";
        if (null != mContext) {
            PackageInfo pi = null;
            try {
                pi = mContext.getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static int getVersionCode() {
        // Falls back to 1 under the same conditions as getVersion.
        int code = 1;
        if (null != mContext) {
            PackageInfo pi = null;
            try {
                pi = mContext.getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                code = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    public static String getPackageName() {
        return pkgName;
    }

    // Defaults to true, so notifications are on until turned off; shake, sound and speaker also
    // default to true, while both silence flags default to false.
    public static boolean isAppNewmsgnotify() {
        boolean ret = false;
        ret = mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NEWMSGNOTIFY,
                true);
        return ret;
    }

    public static void setAppNewmsgnotify(boolean newmsgnotify) {
        editor.putBoolean(SHARED_KEY_SETTING_NEWMSGNOTIFY, newmsgnotify);
        editor.commit();
    }

    public static boolean isAppSilenceenable() {
        boolean ret = false;

        ret = mSharedPreferences.getBoolean(
                SHARED_KEY_SETTING_SILENCEENABLE, false);

        return ret;
    }

    public static void setAppSilenceenable(boolean silenceenable) {

        editor.putBoolean(SHARED_KEY_SETTING_SILENCEENABLE,
                silenceenable);
        editor.commit();
    }

    public static boolean isAppSilencetime() {
        boolean ret = false;

        ret = mSharedPreferences.getBoolean(
                SHARED_KEY_SETTING_SILENCETIME, false);
        return ret;
    }

    public static void setAppSilencetime(boolean silencetime) {

        editor.putBoolean(SHARED_KEY_SETTING_SILENCETIME,
                silencetime);
        editor.commit();
    }

    public static boolean isAppShake() {

        boolean ret = false;

        ret = mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SHAKE,
                true);
        return ret;
    }

    public static void setAppShake(boolean shake) {
        editor.putBoolean(SHARED_KEY_SETTING_SHAKE, shake);
        editor.commit();
    }

    public static boolean isAppSound() {
        boolean ret = false;

        ret = mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND,
                true);
        return ret;
    }

    public static void setAppSound(boolean sound) {

        editor.putBoolean(SHARED_KEY_SETTING_SOUND, sound);
        editor.commit();
    }

    public static boolean getSettingMsgSpeaker() {
        return mSharedPreferences.getBoolean(MSG_SPEAKER, true);
    }

    public static void setSettingMsgSpeaker(boolean speaker) {
        editor.putBoolean(MSG_SPEAKER, speaker);
        editor.commit();
    }

    // Only opens the SMS app with the number and body filled in; the user still has to send the
    // message there.
    public static void doSendSMSTo(Context context, String phoneNumber,
                                   String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                + phoneNumber));
        sendIntent.putExtra("sms_body", message);
        context.startActivity(sendIntent);
    }

    // Passing null removes the key rather than storing an empty value.
    public static void setCookies(String Cookies) {
        editor.putString("Cookie", Cookies);
        editor.commit();
    }

    public static String getCookies() {
        return mSharedPreferences.getString("Cookie", null);
    }

    public static void setUseId(String UseId) {
        editor.putString("user_id", UseId);
        editor.commit();
    }

    public static String getUserId() {
        return mSharedPreferences.getString("user_id", null);
    }

    public static void setToken(String Token) {
        editor.putString("token", Token);
        editor.commit();
    }

    // Kept only in memory; savePharmacyId persists just an id, and the two are not kept in step by
    // this class.
    public static void setPharmacy(PharmacyBean pharmacy) {
        AppManager.pharmacy = pharmacy;
    }

    public static PharmacyBean getPharmacy() {
        return pharmacy;
    }

    public static String getToken() {
        return mSharedPreferences.getString("token", null);
    }

    public static void setRem(boolean isRem) {
        editor.putBoolean("isRem", isRem);
        editor.commit();
    }

    public static boolean isRem() {
        return mSharedPreferences.getBoolean("isRem", false);
    }

    // Both kept values are read before the clear, because afterwards they would be gone. Cookie,
    // token, user id and all setting flags are removed. If either kept value was absent, putting
    // null leaves it absent.
    public static void clearPreference() {
        String apkVersion = mSharedPreferences.getString(APK_VERSION, null);
        String userName = mSharedPreferences.getString(USERNAME, null);
        editor.clear();
        editor.commit();
        editor.putString(APK_VERSION, apkVersion);
        editor.putString(USERNAME, userName);
        editor.commit();
    }

    public static void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    // Defaults to an empty string, unlike the named getters, which default to null.
    public static String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    // Defaults to false for any key that was never saved.
    public static boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public static void saveApkVersion(String newVersion) {
        editor.putString(APK_VERSION, newVersion);
        editor.commit();
    }

    public static String getApkVersion() {
        return mSharedPreferences.getString(APK_VERSION, null);
    }

    // Both paths are evaluated when the class first loads, not in setContext; SDPATH is the
    // external storage root followed by /Photo_LJ/.
    public static File fileLocalStartUrl = Environment
            .getExternalStorageDirectory();
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/Photo_LJ/";
    // Set asynchronously by setContext once the whole list is parsed; null until then.
    public static volatile ArrayList<Province> data;


    // Read and written only through setPharmacy and getPharmacy.
    private static PharmacyBean pharmacy;

    public static void savePharmacyId(String pharmacyId) {
        editor.putString(PHARMACY_ID, pharmacyId);
        editor.commit();
    }

    public static String getPharmacyId() {
        return mSharedPreferences.getString(PHARMACY_ID, null);
    }

    public static final String H5URL = "http://h5.example/wifibox/realnamesl.aspx?cellphone=4000000000";

}
