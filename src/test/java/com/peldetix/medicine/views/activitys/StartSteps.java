package com.peldetix.medicine.views.activitys;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.xutils.BaseBean;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the start and log-in job tests share. */
final class StartSteps {

    private StartSteps() {
    }

    /** Starts the launcher as a new process would: the statics as App.onCreate leaves them. */
    static AppHost start() {
        // Set again on every start, as a new process would, before the launcher reads the saved id
        // and token.
        AppManager.setContext(RuntimeEnvironment.getApplication());
        AppHost host = new AppHost();
        host.launch();
        return host;
    }

    /** Types the phone and password into the log-in screen and clicks log in. */
    static LoginActivity logIn(AppHost host, String phone, String password) {
        LoginActivity login = host.waitFor(LoginActivity.class);
        type(login, R.id.register_phone, phone);
        type(login, R.id.register_pass, password);
        click(login, R.id.login_btn);
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks once the main looper is idle (ButterKnife's click listeners re-arm through a post). */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Runs what the click posted, so the caller sees its effect right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh phone number, not yet registered on the shared server. */
    static String freshPhone() {
        // Math.random() times 10^8 gives 0 to 99999999, padded to eight digits: 42 gives
        // 13700000042, always eleven digits.
        return "137" + String.format("%08d", (long) (Math.random() * 100000000L));
    }

    /** Makes an account for this phone on the server, as the sign-up screen does. */
    static void signUp(AppHost host, final String phone, String password) {
        // The reply is not read; the code is taken from the stub server once it has one for this
        // phone.
        HttpService.getSignUpCode(phone, new MyCallBack<BaseBean>() {
        });
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServer.start().codeFor(phone) != null;
            }
        });
        // An array so the anonymous callback can set it; it turns true only on a reply whose
        // success is set.
        final boolean[] done = {false};
        HttpService.signUp(phone, password, StubServer.start().codeFor(phone), new MyCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                done[0] = result.success != null;
            }
        });
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    static void untilText(AppHost host, final TextView view, final String text) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Runs the step while the server is out of reach (nothing listens on port 1), until its request has failed. */
    static void offline(AppHost host, Runnable step) {
        // Kept so the finally block can put the proxy port back for the steps that follow.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            step.run();
            // The app's busy toast shows that the request has failed, so the step is over before
            // the port is restored.
            untilToast(host, "系统繁忙");
        } finally {
            // Restored even when the step or the wait throws, so one offline step cannot leave
            // later tests without a server.
            System.setProperty("https.proxyPort", port);
        }
    }

    static void untilToast(AppHost host, final String text) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The log-in saves the token for the next start after it goes on: waits for it. */
    static void untilToken(AppHost host) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null token means the log-in has saved it, and the next start can sign in
                // with it.
                return AppManager.getToken() != null;
            }
        });
    }
}
