/*
 * Static logger that passes debug and error messages to android Log under fixed tags. It logs
 * nothing until setMode(true) is called, since the switch starts false.
 */
package com.peldetix.medicine.uitls;

import android.util.Log;

/**
 * 功能描述：手动开关的log工具类
 */
public class NiceLog {

    private static final String TAG_D = "[debug]";
    private static final String TAG_E = "[error]";

    private static boolean LOG_SWITCH;

    public static void setMode(boolean mode){
        LOG_SWITCH = mode;
    }

    public static void d(String msg){
        if(LOG_SWITCH){
            Log.d(TAG_D, msg);
        }
    }

    public static void e(String msg){
        if(LOG_SWITCH){
            Log.e(TAG_E, msg);
        }
    }
}
