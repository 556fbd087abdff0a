/*
 * Decides whether a newer app version exists by comparing two dotted version strings and storing
 * the result under the "isUpdate" flag through AppManager.
 */
package com.peldetix.medicine.lzy.util;

import android.content.Context;

import com.peldetix.medicine.AppManager;

public class SystemUpdateUtils {

  private void getUpdate(Context context, String updateURL){

    int curVersionCode = AppManager.getVersionCode();
  }

  public static void update(String version,String code){
    AppManager.saveApkVersion(code);
    // Compared segment by segment as numbers, a missing segment counting as 0, so "3.10" is newer
    // than "3.3.0" and "2.10.0" older.
    String[] cur = version.trim().split("\\.");
    String[] remote = code.trim().split("\\.");
    int diff = 0;
    for (int i = 0; diff == 0 && i < Math.max(cur.length, remote.length); i++) {
      diff = (i < cur.length ? Integer.valueOf(cur[i].trim()) : 0) - (i < remote.length ? Integer.valueOf(remote[i].trim()) : 0);
    }
    // The flag is set only when the remote code is greater, e.g. version "3.3" against code "3.10"
    // gives diff -7 and true; an equal or newer local version clears it.
    if (diff >= 0) {
      AppManager.saveBoolean("isUpdate", false);
    }else {
      AppManager.saveBoolean("isUpdate", true);
    }
  }
}
