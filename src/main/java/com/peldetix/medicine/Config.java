/*
 * Global login and pharmacy state kept in mutable static fields, next to fixed constants: role
 * name strings, an action string, integer codes, a camera photo directory and the install channel.
 */
package com.peldetix.medicine;

import android.os.Environment;

import java.io.File;

/**
 * 存放全局常量
 */
public class Config {
    /**
     * These mutable fields start out logged out, with no ids and no manager role.
     */
    public static boolean LOGIN_STATE = false;
    public static String LOGIN_ID;

    public static final String PHARMACY_USER = "pharmacy_user";
    public static final String PHARMACY_STAFF = "pharmacy_staff";
    public static final String PHARMACY_AMIN = "pharmacy_admin";
    public static final String PHARMACY_MASTER = "pharmacy_master";
    public static String PHARMACY_ID;
    public static boolean PHARMACY_MANAGER = false;

    public static final String LOGIN_AGAIN = "com.backlogin";

    public static final int SUCCESS_INT = 200;
    public static final int REQUEST_FILE = 1000;
    public static final int CROP_PHOTO = 1001;
    /**
     * Built when the class loads, under the external storage root.
     */
    public static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    public static final String IM_ID = "YOUR_IM_CUSTOMER_SERVICE_ID";

    /**
     * Stays empty until App.onCreate overwrites it with the channel meta-data value read from the
     * manifest.
     */
    public static String CHANNEL = "";

    public static final String LOAD_URL = "http://a.vmall.com/uowap/index.html#/detailApp/C100126341";

}
