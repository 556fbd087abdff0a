package com.peldetix.medicine.lzy.util;

import android.content.Context;

import com.peldetix.medicine.AppManager;

public class SystemUpdateUtils {

  private void getUpdate(Context context, String updateURL){

    int curVersionCode = AppManager.getVersionCode();
  }

  public static void update(String version,String code){
    // The remote code is saved before any parsing, so it is stored even if Integer.valueOf later
    // throws.
    AppManager.saveApkVersion(code);
    // Dots are removed before comparing, so "1.10.0" becomes 1100 and is larger than "1.9.9" at
    // 199. Segments of different widths can compare wrongly.
    int curVersionCode = Integer.valueOf(version.replace(".", "").trim());
    int versionCode = Integer.valueOf(code.replace(".", "").trim());
    if (curVersionCode >= versionCode) {
      AppManager.saveBoolean("isUpdate", false);
    }else {
      AppManager.saveBoolean("isUpdate", true);
    }
  }
}
