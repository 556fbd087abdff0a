/*
 * Robolectric tests of the app's start: a log-in saves a token, and a later start of the launcher
 * uses it to sign in without the log-in screen, loading the user and pharmacy; when the installed
 * version is older than the server's, the home screen offers the update in an alert dialog. A
 * token the server rejects leads to the log-in screen instead. StartSteps.start stands for each
 * new process, resetting the statics as the application does.
 */
package com.peldetix.medicine.views.activitys;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.widget.ECAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start and the sign-in with the token saved at the last log-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void theSavedTokenSignsInAtTheNextStartAndHomeOffersANewerVersion() {
        // The first start has no saved token, so it reaches the log-in screen.
        AppHost host = StartSteps.start();
        StartSteps.logIn(host, "13800000002", "123456");
        host.waitFor(MainActivity.class);
        // The restart below only signs in by token once the token is saved, so the test waits for
        // it.
        StartSteps.untilToken(host);
        // Versions match on the first run, so no update offer shows.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ECAlertDialog);

        // the server's latest version (3.3.0) is now newer than the installed one
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.2.0";
        host = StartSteps.start();
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper until the version reply sets the flag, stopping after ten seconds
        // of wall time.
        while (!AppManager.getBoolean("isUpdate") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // the version reply, before the splash's delay passes
        }
        MainActivity main = host.waitFor(MainActivity.class);
        // All three values come from the token sign-in, since no log-in screen was used.
        assertTrue(Config.LOGIN_STATE);
        assertEquals("p1", Config.PHARMACY_ID);
        assertEquals("李药师", AppManager.getUserInfo().getName());
        StartSteps.untilText(host, (TextView) main.findViewById(R.id.tv_shop_name), "仁和大药房");
        assertEquals(View.VISIBLE, main.findViewById(R.id.model).getVisibility());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ECAlertDialog && offer.isShowing());
    }

    @Test
    public void aRejectedTokenOpensTheLogInScreen() {
        // Seeds a saved id and token that the server rejects; the start then leaves LOGIN_STATE
        // false.
        AppManager.setUseId("10001");
        AppManager.setToken("0123456789abcdef");
        StartSteps.start().waitFor(LoginActivity.class);
        assertFalse(Config.LOGIN_STATE);
    }
}
