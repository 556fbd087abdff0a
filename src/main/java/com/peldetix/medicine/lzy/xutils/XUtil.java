/*
 * Thin wrappers over xUtils. Every request starts from getParams, which adds the session cookie
 * when logged in and a fixed X-Requested-With header. Each wrapper then adds query, form or
 * multipart fields and passes the caller's callback to x.http(). Each returns the Cancelable so
 * the caller can stop the request. The database config is built once and shared.
 */
package com.peldetix.medicine.lzy.xutils;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * xUtils3 网络请求和数据库配置的封装<br/>
 * 回调原样交给x.http(), xUtils从回调的泛型得到结果类型(JSONObject, String, BaseBean)<br/>
 */
public class XUtil {

    /**
     * Built lazily on first use and reused by all later callers.
     */
    private static DbManager.DaoConfig daoConfig;

    /**
     * 登录后手动带上sid, 未登录时用xUtils的cookie库, 登录接口返回的cookie才会存进DbCookieStore
     */
    private static RequestParams getParams(String url) {
        RequestParams params = new RequestParams(url);
        // Login state is read on every request, so requests made after login or logout pick up the
        // change.
        if (Config.LOGIN_STATE) {
            params.addHeader("Cookie", "sid=" + AppManager.getCookies());
            params.setUseCookie(false);
        }
        params.addHeader("X-Requested-With", "pharmcy.native");
        return params;
    }

    /**
     * GET请求, 参数拼在url上, 值为null的参数不传
     */
    public static <T> Callback.Cancelable Get(String url, Map<String, String> map, Callback.CommonCallback<T> callback) {
        RequestParams params = getParams(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.addQueryStringParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return x.http().get(params, callback);
    }

    /**
     * POST表单请求, 值为null的参数不传
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, Object> map, Callback.CommonCallback<T> callback) {
        RequestParams params = getParams(url);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    // String.valueOf turns numbers and booleans into text, e.g. 3 is sent as "3".
                    params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return x.http().post(params, callback);
    }

    /**
     * 上传文件(multipart): file, access, name, extension
     */
    public static <T> Callback.Cancelable UpLoadFile(String url, String filePath, String access, String name, String extension, Callback.CommonCallback<T> callback) {
        RequestParams params = getParams(url);
        // Multipart is switched on before the file part is added, so the file goes as a part of
        // the body.
        params.setMultipart(true);
        params.addBodyParameter("file", new File(filePath));
        params.addBodyParameter("access", access);
        params.addBodyParameter("name", name);
        params.addBodyParameter("extension", extension);
        return x.http().post(params, callback);
    }

    /**
     * 本地购物车和挂单的数据库
     */
    public static synchronized DbManager.DaoConfig getDaoConfig() {
        // The method is synchronized, so two threads asking at once still get a single shared
        // config.
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("medicine.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true);
        }
        return daoConfig;
    }
}
