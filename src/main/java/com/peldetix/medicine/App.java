/*
 * Application subclass that sets up process-wide state once, when the app process starts. onCreate
 * initializes third-party SDKs, keeps a static reference to itself, and hands the context to
 * AppManager. It then sets up the crash handler, screen size, shared utils and log mode from
 * debug_mode, and finally copies the channel meta-data into Config.CHANNEL.
 */
package com.peldetix.medicine;

import android.support.multidex.MultiDexApplication;

import com.peldetix.medicine.uitls.AppUtil;
import com.peldetix.medicine.uitls.ManifestUtil;
import com.peldetix.medicine.uitls.NiceLog;
import com.peldetix.medicine.uitls.SharedUtils;
import com.antfortune.freeline.FreelineCore;

import io.rong.imkit.RongIM;

import org.xutils.x;

public class App extends MultiDexApplication {

    /**
     * A single flag drives both the crash handler's debug setting and NiceLog's mode, so it must
     * hold its final value before onCreate runs.
     */
    public static boolean debug_mode = true;

    private static App sInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        FreelineCore.init(this);
        // getInstance returns null until this line has run.
        sInstance = this;
        x.Ext.init(this);
        RongIM.init(this);
        // Must run before any AppManager preference getter or setter is used, because setContext
        // is what opens the preferences file and editor.
        AppManager.setContext(this);
        CrashHandler crashHandler = CrashHandler.sInstance;
        CrashHandler.setDebug(debug_mode);
        crashHandler.init(this);
        AppUtil.initScreenSize(this);
        SharedUtils.getInstance().init(this);
        NiceLog.setMode(debug_mode);
        Config.CHANNEL = ManifestUtil.getMetaDataFromAppication(this, "UMENG_CHANNEL");
        NiceLog.d("app qd:" + Config.CHANNEL);

    }

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NiceLog.d("Application Terminate");
    }

}
