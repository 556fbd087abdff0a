/*
 * Shows short messages as Android toasts through one shared Toast instance, so a new message
 * replaces the text of the one on screen rather than queueing another. Every overload ends by
 * posting a Runnable to the main looper, so it can be called from any thread. The Toast is created
 * lazily from the application context on first use and reused afterwards.
 */
package com.peldetix.medicine.lzy.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.peldetix.medicine.App;

/**
一个避免重复创建的Toast工具
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final CharSequence msg, final int len) {
        // Null or empty text posts nothing, and any toast already showing is left as it is.
        if (msg == null || msg.equals("")) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(App.getInstance().getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * The int is passed to setText and makeText as a string resource id, so it is not shown as a
     * number.
     */
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(App.getInstance().getApplicationContext(), msg, len);
                    }
                    toast.show();
                }
            }
        });
    }
}
