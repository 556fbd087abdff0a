/*
 * Drives registration through the app's own views: each test starts the app, opens registration
 * from the log-in screen and checks toasts, the current activity or the loaded page. The helpers
 * run in a fixed order, because signUp types the code that requestCode read back from StubServer
 * only after the send toast appeared. The tests cover a too-short phone and a successful account,
 * a wrong code followed by an offline submit, and the terms link.
 */
package com.peldetix.medicine.views.activitys;

import android.webkit.WebView;
import android.widget.EditText;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * Taps the register link on the LoginActivity the host is showing, then returns the
     * RegisterActivity that opens.
     */
    private static RegisterActivity openRegister(AppHost host) {
        StartSteps.click(host.waitFor(LoginActivity.class), R.id.login_register);
        return host.waitFor(RegisterActivity.class);
    }

    /** Asks for a code for the phone and waits until the server has issued it. */
    private static String requestCode(AppHost host, RegisterActivity register, String phone) {
        StartSteps.type(register, R.id.register_phone, phone);
        StartSteps.click(register, R.id.get_register_code);
        StartSteps.untilToast(host, "验证码发送成功");
        // The code is read only after the success toast, so the server has already handled the
        // send request for this phone.
        return StubServer.start().codeFor(phone);
    }

    private static void signUp(RegisterActivity register, String code, String password) {
        StartSteps.type(register, R.id.et_verification_code, code);
        StartSteps.type(register, R.id.register_pass, password);
        StartSteps.type(register, R.id.register_pass_conf, password);
        StartSteps.click(register, R.id.check_agree);
        StartSteps.click(register, R.id.tv_register);
    }

    @Test
    public void theCodeComesForAValidPhoneOnlyAndTheNewAccountLogsIn() {
        AppHost host = StartSteps.start();
        RegisterActivity register = openRegister(host);
        String phone = StartSteps.freshPhone();
        // Dropping the first character leaves the number one digit short, so the screen refuses to
        // send a code and shows the length toast instead.
        StartSteps.type(register, R.id.register_phone, phone.substring(1));
        StartSteps.click(register, R.id.get_register_code);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        signUp(register, requestCode(host, register, phone), "abc123");
        StartSteps.untilToast(host, "注册成功");
        StartSteps.logIn(host, phone, "abc123");
        host.waitFor(MainActivity.class);
        assertNull(Config.PHARMACY_ID);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        AppHost host = StartSteps.start();
        final RegisterActivity register = openRegister(host);
        String code = requestCode(host, register, StartSteps.freshPhone());
        // Picks a code that cannot match the issued one: 000000, or 111111 when 000000 happens to
        // be the real code.
        signUp(register, code.equals("000000") ? "111111" : "000000", "abc123");
        StartSteps.untilToast(host, "验证码错误或已过期");
        assertSame(register, host.current());
        // A refused code keeps the register screen current and empties the code field.
        assertEquals("", ((EditText) register.findViewById(R.id.et_verification_code)).getText().toString());

        StartSteps.offline(host, new Runnable() {
            @Override
            public void run() {
                StartSteps.click(register, R.id.tv_register);
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() throws Exception {
        AppHost host = StartSteps.start();
        StartSteps.click(openRegister(host), R.id.tv_rules);
        RulesActivity rules = host.waitFor(RulesActivity.class);
        String url = shadowOf((WebView) rules.findViewById(R.id.rule)).getLastLoadedUrl();
        assertEquals("http://v1.shop.example/statics/pharmacy/protocol.html", url);
        // Fetches the loaded page directly; the \A delimiter makes next() return the whole stream
        // as one string.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("用户协议"));
    }
}
