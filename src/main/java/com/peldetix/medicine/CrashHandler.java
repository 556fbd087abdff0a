package com.peldetix.medicine;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: logs the crash with the app version and device, then hands
 * it to the handler that was there before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The only instance; the private constructor keeps all setup on this one object.
     */
    public static final CrashHandler sInstance = new CrashHandler();

    /**
     * Static, so it applies to the single instance; set it before a crash happens for full stack
     * traces in the log.
     */
    private static boolean debug;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static void setDebug(boolean debug) {
        CrashHandler.debug = debug;
    }

    public void init(Context context) {
        // The application context is kept, so this static instance holds on to no Activity.
        mContext = context.getApplicationContext();
        // The earlier handler is saved before this one replaces it, so that crashes still reach it
        // after logging.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String head = "crash in " + thread.getName() + ", " + mContext.getPackageName()
                + " " + BuildConfig.VERSION_NAME + ", " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        // With debug on the whole stack trace is logged, otherwise only the exception itself.
        if (debug) {
            Log.e("CrashHandler", head, ex);
        } else {
            Log.e("CrashHandler", head + ": " + ex);
        }
        // With no earlier handler, the crash is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
