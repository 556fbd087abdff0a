/*
 * Static helpers that read app, device, network and screen details, mostly through the Application
 * object from App.getInstance(). They also convert dp to pixels and format times. The screen
 * fields stay zero until initScreenSize is called with a context.
 */
package com.peldetix.medicine.uitls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.peldetix.medicine.App;
import com.peldetix.medicine.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.UUID;

/**
 * App相关工具类
 */
public class AppUtil {
    /**
     * Set only by initScreenSize; before that call, all three fields read as 0.
     */
    public static float screenDensity;
    public static int screenWidth;
    public static int screenHeight;

    private AppUtil() {
    }

    /**
     * 获得包名
     */
    public static String getPackageName() {
        return getContext().getApplicationInfo().packageName;
    }

    public static void initScreenSize(Context context) {
        DisplayMetrics curMetrics = context.getResources().getDisplayMetrics();
        AppUtil.screenWidth = curMetrics.widthPixels;
        AppUtil.screenHeight = curMetrics.heightPixels;
        AppUtil.screenDensity = curMetrics.density;
    }

    /**
     * 获得Context  Application对象
     */
    public static Context getContext() {
        return App.getInstance();
    }

    /*
     * 获取APP名称
     */
    public static String getAppName() {
        Context context = getContext();
        return context.getString(context.getApplicationInfo().labelRes);
    }

    /**
     * 获得版本号-int
     */
    public static String getVersionCode() {
        PackageManager manager = getContext().getPackageManager();
        String result = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(getContext().getPackageName(), 0);
            // Appending the int to "" turns it into text; if the package lookup fails, the result
            // stays "".
            result += packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得版本号-String
     */
    public static String getVersionName() {
        PackageManager manager = getContext().getPackageManager();
        String result = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(getContext().getPackageName(), 0);
            // Stays "" if the package lookup fails.
            result = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取得Android系统版本信息.
     *
     * @return the android version
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统SDK版本号
     */
    public static String getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获得网络信息
     */
    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which both checks below
        // guard against.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getNetworkInfo();
        return null != info && info.isConnected();
    }

    /**
     * 判断是否是Wifi
     */
    public static boolean isWifi() {
        NetworkInfo info = getNetworkInfo();
        // Only the network type is checked here, not whether it is connected.
        return null != info && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获得自定义标题栏高度
     */
    public static int getToolbarHeight(Context context) {
        TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        // Falls back to 0 if the theme lacks the attribute; the fraction is cut off, and the array
        // is recycled after the read.
        int toolbarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return toolbarHeight;
    }

    /**
     * IMEI : 国际移动设备身份标识
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String SerialNumber = telephonyMgr.getDeviceId();
        // An empty device id falls back to the id that getUuid derives.
        if (TextUtils.isEmpty(SerialNumber)) {
            SerialNumber = getUuid(context);
        }
        return SerialNumber;
    }

    /**
     * IMSI : 国际移动用户识别码
     */
    public static String getImsi(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String ImsiNo = "";
        // A null subscriber id yields "" rather than null.
        if (telephonyMgr.getSubscriberId() != null) {
            ImsiNo = telephonyMgr.getSubscriberId();
        }
        return ImsiNo;
    }

    /**
     * 获取通用唯一标识码
     */
    public static String getUuid(Context context) {
        String devIDShort = "";
        if (context != null) {
            devIDShort = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID uuid;
            // An empty id or this one listed value gets a random UUID that differs on each call;
            // any other id gives a name-based UUID, the same each time for the same id.
            if (TextUtils.isEmpty(devIDShort) || "9774d56d682e549c".equals(devIDShort)) {
                uuid = UUID.randomUUID();
            } else {
                try {
                    uuid = UUID.nameUUIDFromBytes(devIDShort.getBytes("utf8"));
                } catch (UnsupportedEncodingException e) {
                    NiceLog.e(e.getMessage());
                    e.printStackTrace();
                    uuid = null;
                }
            }
            devIDShort = "ept_" + uuid.toString();
            // The result is "ept_" plus 32 hex digits once the dashes are removed; when context is
            // null, "" is returned.
            devIDShort = devIDShort.replace("-", "");
        }
        return devIDShort;
    }

    /**
     * 单位转换
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to nearest: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得当前时间，格式为yyyyMMddHHmmss
     */
    public static String getCurrentTime() {
        // Uses the default locale and time zone; a new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = sdf.format(System.currentTimeMillis());
        return str;
    }

    //根据毫秒数转换为分：秒
    public static String long2String(long time) {
        String min;
        String sec;
        // The cast applies to time before the division: 125000 ms gives 125 seconds, so 2 minutes
        // and 5 seconds, formatted as "02:05".
        int secondCounts = (int) time / 1000;
        int counts = secondCounts % 60;
        sec = String.valueOf(counts);
        min = String.valueOf(secondCounts / 60);
        // Minutes are not capped at 59 and are padded only below 10: 754000 gives "12:34", and
        // 3600000 gives "60:00".
        if (Integer.valueOf(min) < 10) {
            if (Integer.valueOf(sec) < 10) {
                return "0" + min + ":0" + sec;
            } else {
                return "0" + min + ":" + sec;
            }
        } else {
            if (Integer.valueOf(sec) < 10) {
                return min + ":0" + sec;
            } else {
                return min + ":" + sec;
            }
        }
    }

    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, which gives "1d1h1′1″".
        // Leftover milliseconds are dropped.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        // Zero parts are left out, so 3600000 gives "1h", and anything under 1000 ms gives "".
        if (day > 0) {
            sb.append(day + "d");
        }
        if (hour > 0) {
            sb.append(hour + "h");
        }
        if (minute > 0) {
            sb.append(minute + "′");
        }
        if (second > 0) {
            sb.append(second + "″");
        }
        return sb.toString();
    }
}
