/*
 * Ends the signed-in session by resetting the login fields in Config, clearing the cookies and
 * token in AppManager, logging out of RongIM, and wiping the cookie store, DBHelper data,
 * preferences and saved user info.
 */
package com.peldetix.medicine.lzy.util;

import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.lzy.db.DBHelper;

import io.rong.imkit.RongIM;

import org.xutils.http.cookie.DbCookieStore;

public class LogOutUtil {

    public static void logout() {
        AppManager.setCookies(null);
        Config.LOGIN_STATE = false;
        Config.PHARMACY_ID = null;
        Config.PHARMACY_MANAGER = false;
        AppManager.setToken(null);
        RongIM.getInstance().logout();
        DbCookieStore.INSTANCE.removeAll();
        DBHelper.clear();
        AppManager.clearPreference();
        AppManager.saveUserInfo(null);
    }
}
