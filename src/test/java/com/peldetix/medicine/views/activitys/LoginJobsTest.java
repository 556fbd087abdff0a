/*
 * Tests the login screen. A right password stores the session in AppManager and Config and opens
 * home, and remember keeps only the phone. Bad input is refused with toasts, and the eye icon
 * toggles the password's masking. Each test begins from a fresh StartSteps.start and drives the
 * screen through StartSteps.
 */
package com.peldetix.medicine.views.activitys;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 2: log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void theRightPasswordSavesTheSessionOpensHomeAndRememberKeepsThePhone() {
        AppHost host = StartSteps.start();
        // Remember is ticked before logging in, so the phone is kept for the next login screen.
        StartSteps.click(host.waitFor(LoginActivity.class), R.id.tv_remember);
        StartSteps.logIn(host, "13800000001", "123456");
        MainActivity main = host.waitFor(MainActivity.class);
        // The token is awaited first, so the session is in place before AppManager and Config are
        // read.
        StartSteps.untilToken(host);
        assertEquals("10001", AppManager.getUserId());
        assertEquals("王店长", AppManager.getUserInfo().getName());
        assertNotNull(AppManager.getCookies());
        assertEquals("p1", Config.PHARMACY_ID);
        assertTrue(Config.PHARMACY_MANAGER);
        // the home screen's pharmacy needs the saved cookie
        StartSteps.untilText(host, (TextView) main.findViewById(R.id.tv_shop_name), "仁和大药房");

        // A new LoginActivity must fill its phone field from the remembered value.
        LoginActivity next = host.start(LoginActivity.class);
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.register_phone)).getText().toString());
        // remember keeps the phone only: no password in the preferences file
        assertFalse(next.getSharedPreferences(AppManager.PREFERENCE_NAME, 0).getAll().containsValue("123456"));
    }

    @Test
    public void aBadPhoneOrShortPasswordIsRefusedAndAWrongPasswordShowsTheServersMessage() {
        AppHost host = StartSteps.start();
        // Ten digits; the toast is asserted at once with no wait, unlike the wrong-password case,
        // which needs the server's reply.
        LoginActivity login = StartSteps.logIn(host, "1380000000", "123456");
        assertEquals("请输入正确的11位手机用户名", ShadowToast.getTextOfLatestToast());
        // Five characters, one short of the six the message asks for.
        StartSteps.logIn(host, "13800000001", "12345");
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password gets the server's toast, which has to be awaited; the
        // screen stays and no user id is saved.
        StartSteps.logIn(host, "13800000001", "654321");
        StartSteps.untilToast(host, "手机号或密码错误");
        assertSame(login, host.current());
        assertNull(AppManager.getUserId());
    }

    @Test
    public void theEyeTogglesThePasswordsVisibility() {
        LoginActivity login = StartSteps.start().waitFor(LoginActivity.class);
        EditText password = (EditText) login.findViewById(R.id.register_pass);
        // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod shows
        // it, so two clicks must return to the masked state.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        StartSteps.click(login, R.id.switch_pwd);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        StartSteps.click(login, R.id.switch_pwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
