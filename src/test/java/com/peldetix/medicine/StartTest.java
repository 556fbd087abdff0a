package com.peldetix.medicine;

import com.peldetix.medicine.views.activitys.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start on a fresh install: the launcher's splash finds no saved token and shows the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFreshInstallStartsAtTheLoginScreen() {
        // Nothing has signed in, so the splash finds no token and must route to LoginActivity
        // rather than to home.
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(LoginActivity.class);
    }
}
