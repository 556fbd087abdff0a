/*
 * Drives HttpService from Robolectric tests against the server that AppHost starts in the same
 * process. Each request's callback drops its value into a one-slot array, and awaitResult idles
 * the main looper through host.until until that slot fills. The tests cover a sign-in that
 * succeeds, one that fails, a session route answered after sign-in, and the same route without a
 * session raising the log-in-again broadcast.
 */
package com.peldetix.medicine.lzy.apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.cookie.DbCookieStore;

import java.net.HttpCookie;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * HttpService as the screens call it, against the stand-in server started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /**
     * Single result slot shared by every request; signIn empties it after reading so the next call
     * waits for its own answer.
     */
    private final Object[] result = new Object[1];
    private AppHost host;

    /**
     * A fresh AppHost per test starts the server, resets the app's statics and clears cookies, so
     * no test inherits another's session.
     */
    @Before
    public void loggedOut() {
        host = new AppHost();
        Config.LOGIN_STATE = false;
        DbCookieStore.INSTANCE.removeAll();
    }

    /** Idles the main looper until the callback has stored a result. */
    private Object awaitResult() {
        // Fails with an AssertionError if no result arrives within 15 s.
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    private BaseBean signIn(String password) {
        HttpService.signIn("13800000001", password, new MyCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                result[0] = bean;
            }
        });
        BaseBean bean = (BaseBean) awaitResult();
        // Emptied so that a later request in the same test is not taken as already answered.
        result[0] = null;
        return bean;
    }

    @Test
    public void signInGivesUserIdAndSidCookie() throws Exception {
        BaseBean bean = signIn("123456");
        // success carries the user id, here 10001 for the seeded mobile.
        assertEquals("10001", bean.success);
        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
        assertEquals(1, cookies.size());
        assertEquals("sid", cookies.get(0).getName());
    }

    @Test
    public void wrongPasswordGivesErrorMessage() throws Exception {
        BaseBean bean = signIn("654321");
        assertNull(bean.success);
        assertEquals("手机号或密码错误", bean.error.getMessage());
    }

    @Test
    public void sessionRouteAnswersAfterSignIn() throws Exception {
        signIn("123456");
        // as LoginActivity does after a sign-in
        Config.LOGIN_STATE = true;
        AppManager.setCookies(DbCookieStore.INSTANCE.getCookies().get(0).getValue());
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                result[0] = json;
            }
        });
        JSONObject json = (JSONObject) awaitResult();
        assertEquals("王店长", json.getJSONObject("success").getJSONObject("user").getString("name"));
    }

    @Test
    public void sessionRouteWithoutSessionBroadcastsLogInAgain() throws Exception {
        HttpService.getUserStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onFinished() {
                result[0] = true;
            }
        });
        awaitResult();
        // Runs what the callback posted to the main looper, so the broadcast is recorded before
        // the intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean loginAgain = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loginAgain |= Config.LOGIN_AGAIN.equals(intent.getAction());
        }
        assertTrue(loginAgain);
    }
}
