package com.peldetix.medicine.uitls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil {

    /**
     * The value of the application meta-data named key as a string (a number is turned into its
     * text), or "" when it is missing.
     */
    public static String getMetaDataFromAppication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns a numeric value into text, e.g. an integer 5 becomes "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing key and a failed lookup both end here. Callers cannot tell them from a value
        // that is really empty.
        return "";
    }
}
