package com.peldetix.medicine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetix.medicine.views.activitys.LoginActivity;
import com.peldetix.medicine.views.activitys.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.http.cookie.DbCookieStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens as Android would under Robolectric: starts an activity, starts in turn the
 * activities it starts, hands results back, and lets the network calls to the stand-in server finish.
 */
public final class AppHost {

    /**
     * Controllers in start order, top last. Robolectric does not run the back stack, so step
     * mirrors every start and finish here.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppHost() {
        StubServer.start();
        // A new host is a new install: the cookie store of an earlier test's database is gone too
        newProcess();
        DbCookieStore.INSTANCE.removeAll();
        // ButterKnife's click debouncer is a static flag re-armed by a post on the main looper: a
        // test that ended before that post ran would leave every later click ignored
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As a new process starts: the statics the app keeps are as App.onCreate leaves them. */
    public void newProcess() {
        Config.LOGIN_STATE = false;
        Config.LOGIN_ID = null;
        Config.PHARMACY_ID = null;
        Config.PHARMACY_MANAGER = false;
        // Must match what App.onCreate leaves. A static added to the app that is not reset here
        // carries one test's login into the next.
        AppManager.saveUserInfo(null);
        LoginActivity.instance = null;
    }

    /** Launches the app, logs in with the mobile and the seeded password 123456, and returns home. */
    public MainActivity logInHome(String mobile) {
        launch();
        LoginActivity login = waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.register_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.register_pass)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        MainActivity home = waitFor(MainActivity.class);
        // Lets the home screen's first network calls finish before the caller reads it.
        settle(500);
        return home;
    }

    /** The launcher activity of the manifest, started as the launcher starts it. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            // The intent must name a component. Implicit intents are filtered out in step before
            // they get here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) {
                // The covered activity is paused before the new one is created, in the order
                // Android uses.
                top().pause();
            }
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T extends Activity> T start(Class<T> cls) {
        return cls.cast(start(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity on top, after the main looper, the network and any started activity settle. */
    public Activity current() {
        settle(400);
        return top().get();
    }

    /** Idles until nothing has happened for quietMs (at most 15 s): follows starts and finishes. */
    public void settle(long quietMs) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMs) {
            // Advances the looper's clock 100 ms per turn, while the quiet and overall limits
            // count wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (step()) {
                // Any start or finish restarts the quiet period. settle(500) returns after 500 ms
                // with nothing happening, or after 15 s in total.
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
    }

    /** Waits until the top activity is of the given class. */
    public <T extends Activity> T waitFor(Class<T> cls) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            step();
            if (!stack.isEmpty() && cls.isInstance(top().get())) {
                return cls.cast(top().get());
            }
            sleep(20);
        }
        throw new AssertionError("expected " + cls.getSimpleName() + " but " + top().get().getClass().getSimpleName() + " shows");
    }

    /** Idles until the condition holds (at most 15 s). */
    public void until(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met on " + top().get().getClass().getSimpleName());
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                step();
                sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts what was started, drops what finished and hands results back; true when something happened. */
    private boolean step() {
        boolean changed = false;
        Intent next;
        // Drains every start queued since the last turn, including those made by activities
        // started in this loop.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue; // an implicit intent (a web page, the chat service): another app's
            }
            start(next);
            changed = true;
        }
        // Walks from the top down, so a removal never shifts an index not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                // After the removal, i equals the size only if the removed activity was the top
                // one.
                boolean wasTop = i == stack.size();
                if (wasTop) {
                    gone.pause();
                }
                if (wasTop && !stack.isEmpty()) {
                    Activity below = top().get();
                    try {
                        // Throws when the finished activity was not started for a result; the
                        // catch skips the hand-back.
                        shadowOf(below).receiveResult(gone.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code: no result to hand back
                    }
                    // The result is delivered before the activity below resumes, as Android orders
                    // onActivityResult and onResume.
                    top().resume();
                }
                // An activity finishing below the top was already paused when it was covered, so
                // it is only stopped and destroyed.
                gone.stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    /** The texts that show on the activity's screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their texts are listed too; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
