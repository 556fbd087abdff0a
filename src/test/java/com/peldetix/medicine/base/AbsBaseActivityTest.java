package com.peldetix.medicine.base;

import android.widget.EditText;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.views.activitys.ChangeNameActivity;
import com.peldetix.medicine.views.activitys.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A request that the server refuses for want of a session (401) takes the user back to log in. */
@RunWith(RobolectricTestRunner.class)
public class AbsBaseActivityTest {

    @Test
    public void anExpiredSessionTakesTheUserBackToLogIn() {
        AppHost host = new AppHost();
        // Signed in once, but the server no longer knows the session.
        Config.LOGIN_STATE = true;
        // Any value the server does not hold will do. The flag says signed in, but the cookie can
        // no longer match a session.
        AppManager.setCookies("expired");
        ChangeNameActivity screen = host.start(ChangeNameActivity.class);
        ((EditText) screen.findViewById(R.id.et_name)).setText("王店长");
        // The name update is answered 401 and MyCallBack broadcasts Config.LOGIN_AGAIN.
        screen.findViewById(R.id.tv_right).performClick();
        // Two things must happen on the broadcast: the current screen closes and the sign-in flag
        // is cleared.
        host.waitFor(LoginActivity.class);
        // isDestroyed covers the case where the finish has already run by the time LoginActivity
        // shows.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        assertFalse(Config.LOGIN_STATE);
    }
}
