/*
 * Exercises the settings and profile screens against StubServer. Each test launches the app, logs
 * in through the log-in views and taps the settings icon on home. Click helpers idle the main
 * looper before the click and let the host settle after it. Polling helpers wait for a toast, a
 * text, an avatar colour or an issued code. A small HttpURLConnection client signs up fresh
 * accounts and reads the server's session JSON, so tests that change a profile use an account of
 * their own and can check what the server now holds.
 */
package com.peldetix.medicine.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.util.DataCleanManager;
import com.peldetix.medicine.lzy.util.ImageUtils;
import com.peldetix.medicine.lzy.util.SystemUpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8, settings and profile: each job from the start (launch, log in, home, the settings icon)
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /**
     * Base URL for the direct HTTP helpers; signUp and session append their paths to it.
     */
    private static final String API = "http://v1.pharmacy-api.example";
    /**
     * JUnit creates a new instance for each test method, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    // ---------------------------------------------------------------- the jobs

    @Test
    public void settingsShowTheSessionUserTheCacheAndTheVersion() throws Exception {
        SettingActivity settings = toSettings(logIn("13800000001", "123456"));
        assertEquals("王店长", settings.tvName.getText().toString());
        assertEquals("当前版本3.3.0，已是最新", settings.mVersion.getText().toString());
        // Compared with what DataCleanManager computes for the same context at this moment, not
        // with a fixed figure.
        assertEquals(DataCleanManager.getTotalCacheSize(settings), settings.mCacheSize.getText().toString());
        waitColor(settings.ivAvatar, 0xffef6c00);                  // avatar_10001 from the server
    }

    @Test
    public void aPhotoOrAnAlbumPictureBecomesTheAvatarOnTheServer() throws Exception {
        String mobile = signUp("123456");
        SettingActivity settings = toSettings(logIn(mobile, "123456"));
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        click(settings, R.id.rl_head);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the dialog's list is the photo entry; getView builds the row, so
        // performItemClick receives a real view.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);   // 拍照
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Config.CROP_PHOTO, asked.requestCode);
        // Returns the camera result under the request code the screen asked with, carrying the
        // bitmap in the data extra.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitToast("修改成功");
        waitColor(settings.ivAvatar, 0xff3366cc);

        // Replaces the whole session JSON with the id captured inside portraitImage, leaving only
        // that id.
        String held = session(mobile, "123456").replaceAll(".*\"portraitImage\":\\{\"id\":\"([^\"]*)\".*", "$1");
        // The photo is fetched as jpg here and the album picture as png below; near absorbs the
        // small colour shift of lossy encoding.
        Bitmap onServer = BitmapFactory.decodeStream(new URL(ImageUtils.getImgUrl(held, "jpg")).openStream());
        // (32, 32) is the centre pixel of the 64 by 64 picture.
        assertTrue(near(onServer.getPixel(32, 32), 0xff3366cc));
        // home and in again: the screen reads the session's user, which now has the avatar
        click(settings, R.id.img_left);
        SettingActivity again = toSettings(host.waitFor(MainActivity.class));
        waitColor(again.ivAvatar, 0xff3366cc);

        // a picture from the album (its file's Uri) goes the same way
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff2e7d32);
        try (OutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared so waitToast cannot match the first upload's identical success toast.
        ShadowToast.reset();
        click(again, R.id.rl_head);
        items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);   // 从相册选择
        asked = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(Config.REQUEST_FILE, asked.requestCode);
        // The album result carries the file's Uri as data instead of a bitmap extra.
        shadowOf(again).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitToast("修改成功");
        waitColor(again.ivAvatar, 0xff2e7d32);
        held = session(mobile, "123456").replaceAll(".*\"portraitImage\":\\{\"id\":\"([^\"]*)\".*", "$1");
        onServer = BitmapFactory.decodeStream(new URL(ImageUtils.getImgUrl(held, "png")).openStream());
        assertTrue(near(onServer.getPixel(32, 32), 0xff2e7d32));
    }

    @Test
    public void aNameIsSavedOnTheServerAndShownButAnEmptyOneIsRefused() throws Exception {
        String mobile = signUp("123456");
        SettingActivity settings = toSettings(logIn(mobile, "123456"));
        click(settings, R.id.rl_name);
        ChangeNameActivity change = host.waitFor(ChangeNameActivity.class);
        change.findViewById(R.id.tv_right).performClick();
        // After an empty save and a short settle, the change screen must still be current.
        host.settle(300);
        assertEquals(change, host.current());                       // empty: nothing sent, stays
        change.etName.setText("张三丰");
        click(change, R.id.tv_right);
        // Saving returns to the same SettingActivity instance, whose name text is updated.
        assertEquals(settings, host.waitFor(SettingActivity.class));
        assertEquals("张三丰", settings.tvName.getText().toString());
        assertTrue(session(mobile, "123456").contains("\"name\":\"张三丰\""));
    }

    @Test
    public void thePhoneChangesWithTheCodeAndLogsInButAWrongCodeShowsTheServersMessage() throws Exception {
        String mobile = signUp("123456");
        SettingActivity settings = toSettings(logIn(mobile, "123456"));
        click(settings, R.id.rl_phone);
        ChangePhoneActivity change = host.waitFor(ChangePhoneActivity.class);
        // A new number, so the code is issued for the phone being moved to.
        String newMobile = freshMobile();
        change.mRegisterPhone.setText(newMobile);
        click(change, R.id.get_register_code);
        String code = waitCode(newMobile);
        change.etPwd.setText("123456");
        // A code that cannot equal the issued one, chosen the same way as in registration.
        change.mVCode.setText(code.equals("000000") ? "111111" : "000000");
        click(change, R.id.tv_miss_next);
        waitToast("验证码错误或已过期");
        assertEquals(change, host.current());

        change.mVCode.setText(code);
        click(change, R.id.tv_miss_next);
        host.waitFor(SettingActivity.class);
        // Logging out and back in with the new number proves that the server moved the account to
        // it.
        click(settings, R.id.tv_logout);
        logIn(host.waitFor(LoginActivity.class), newMobile, "123456");
        host.waitFor(MainActivity.class);
    }

    @Test
    public void thePasswordChangesWithTheCodeThenTheNewOneLogsIn() throws Exception {
        String mobile = signUp("123456");
        logIn(mobile, "123456");
        host.waitFor(MainActivity.class);
        restart();                                                   // the next start signs in by token
        SettingActivity settings = toSettings(host.waitFor(MainActivity.class));
        click(settings, R.id.rl_change_pwd);
        ChangePasswordActivity change = host.waitFor(ChangePasswordActivity.class);
        // The reset screen uses the phone typed into it, not the one from the session.
        change.mPhoneText.setText(mobile);
        click(change, R.id.get_register_code);
        change.mVCode.setText(waitCode(mobile));
        change.etPwd.setText("654321");
        click(change, R.id.tv_ok);
        LoginActivity login = host.waitFor(LoginActivity.class);
        // The latest toast is read once LoginActivity is up and must be the reset confirmation.
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        logIn(login, mobile, "654321");
        host.waitFor(MainActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheSizeDrops() throws Exception {
        // 200 KB written to the cache directory before launch, so the first size shown includes
        // it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[200 * 1024]);
        }
        SettingActivity settings = toSettings(logIn("13800000002", "123456"));
        String before = settings.mCacheSize.getText().toString();
        // The text must end in KB with a number of at least 200, for example 200.5KB parses to
        // 200.5; the text itself serves as the failure message.
        assertTrue(before, before.endsWith("KB") && Double.parseDouble(before.replace("KB", "")) >= 200);
        click(settings, R.id.rl_cache);
        waitToast("清理完成!");
        assertFalse(cached.exists());
        // After clearing, the exact text is 0K.
        assertEquals("0K", settings.mCacheSize.getText().toString());
    }

    @Test
    public void switchingMarksTheCurrentPharmacyAndOpensHomeWithTheChosenOne() throws Exception {
        logIn("13800000004", "123456");                              // staff of p1 and p2
        SelectPharmacyActivity select = host.waitFor(SelectPharmacyActivity.class);
        assertEquals(View.GONE, select.findViewById(R.id.img_left).getVisibility());   // the first choice has no way back
        choose(select, 1);                                           // 康宁药店 (p2)
        MainActivity home = host.waitFor(MainActivity.class);
        waitText(home.tvName, "康宁药店");
        click(toSettings(home), R.id.rl_switch);
        SelectPharmacyActivity again = host.waitFor(SelectPharmacyActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_left).getVisibility());
        click(again, R.id.img_left);                                 // the arrow leaves without a choice
        click(toSettings(host.waitFor(MainActivity.class)), R.id.rl_switch);
        again = host.waitFor(SelectPharmacyActivity.class);
        // marked reads each row's drawable state; only row 1, p2, the current pharmacy, carries
        // state_my_check.
        assertFalse(marked(again, 0));
        assertTrue(marked(again, 1));
        choose(again, 0);                                            // 仁和大药房 (p1)
        MainActivity other = host.waitFor(MainActivity.class);
        // Choosing again opens a new MainActivity rather than returning to the earlier home.
        assertNotSame(home, other);
        waitText(other.tvName, "仁和大药房");
        assertEquals("p1", Config.PHARMACY_ID);
    }

    @Test
    public void theVersionRowSaysUpToDateOrOpensTheStorePage() throws Exception {
        SettingActivity settings = toSettings(logIn("13800000002", "123456"));
        click(settings, R.id.rl_version);
        // With no newer version saved, the row only shows a toast.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        SystemUpdateUtils.update(AppManager.getVersion(), "3.4.1");  // as the start saves a newer version
        click(settings, R.id.img_left);
        SettingActivity flagged = toSettings(host.waitFor(MainActivity.class));
        assertEquals("有新版本3.4.1", flagged.mVersion.getText().toString());
        flagged.findViewById(R.id.rl_version).performClick();
        // The started intent is read from the shadow, not launched: ACTION_VIEW on
        // Config.LOAD_URL.
        Intent store = shadowOf(flagged).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Config.LOAD_URL, store.getDataString());
    }

    @Test
    public void aboutHelpCustomerServiceAndFeedback() throws Exception {
        SettingActivity settings = toSettings(logIn("13800000002", "123456"));
        click(settings, R.id.rl_about);
        AboutActivity about = host.waitFor(AboutActivity.class);
        assertTrue(AppHost.texts(about).contains(about.getString(R.string.app_name)));
        assertTrue(AppHost.texts(about).contains("版本 3.3.0"));
        click(about, R.id.img_left);
        click(host.waitFor(SettingActivity.class), R.id.rl_help);
        HelpActivity help = host.waitFor(HelpActivity.class);
        // The WebView's shadow records the loaded URL, and the page is then fetched without a
        // cookie to check that it contains the help heading.
        String page = shadowOf(help.mWebView).getLastLoadedUrl();
        assertEquals("http://v1.shop.example/statics/pharmacy/help.html", page);
        assertTrue(get(page, null).contains("使用帮助"));
        click(help, R.id.img_left);
        host.waitFor(SettingActivity.class);
        // Both rows must start the same conversation Uri; the looper is idled after each so the
        // next click starts from a settled state.
        for (int row : new int[]{R.id.rl_kefu, R.id.rl_feedback}) {
            settings.findViewById(row).performClick();
            Uri chat = shadowOf(settings).getNextStartedActivity().getData();
            assertEquals("rong", chat.getScheme());
            assertEquals("/conversation/customer_service", chat.getPath());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logOutClearsTheSessionAndTheNextStartShowsTheLoginScreen() throws Exception {
        SettingActivity settings = toSettings(logIn("13800000002", "123456"));
        // A stored order row lets the test see that log-out empties the order table.
        OrderItemBean row = new OrderItemBean();
        row.setId("s1");
        row.setBuyNum("1");
        new DBOrderManager().insert(row);
        // These preconditions confirm that the session left cookies in the xUtils store, plus
        // cookies and a token in AppManager, before log-out.
        assertFalse(DbCookieStore.INSTANCE.getCookies().isEmpty());
        assertNotNull(AppManager.getCookies());
        assertNotNull(AppManager.getToken());
        click(settings, R.id.tv_logout);
        LoginActivity login = host.waitFor(LoginActivity.class);
        assertNull(AppManager.getUserInfo());
        assertNull(AppManager.getCookies());
        assertNull(AppManager.getToken());
        assertTrue(DbCookieStore.INSTANCE.getCookies().isEmpty());
        assertTrue(new DBOrderManager().queryAll().isEmpty());
        // After a restart, a new LoginActivity must appear, because log-out left nothing to sign
        // in with.
        restart();
        assertNotSame(login, host.waitFor(LoginActivity.class));
    }

    // ---------------------------------------------------------------- helpers

    /** Launches the app and logs in through the log-in screen's views. */
    private Activity logIn(String mobile, String password) {
        // After tapping log-in it waits 300 ms and returns whatever is current, which is home, or
        // the pharmacy choice for users of several pharmacies.
        host.launch();
        logIn(host.waitFor(LoginActivity.class), mobile, password);
        host.settle(300);
        return host.current();
    }

    private void logIn(LoginActivity login, String mobile, String password) {
        login.etPhone.setText(mobile);
        login.etPwd.setText(password);
        click(login, R.id.login_btn);
    }

    /** From the home screen (after the pharmacy choice, when there is one) to the settings. */
    private SettingActivity toSettings(Activity from) {
        // Users of several pharmacies land on the choice first, and row 0 is picked for them.
        if (from instanceof SelectPharmacyActivity) {
            choose((SelectPharmacyActivity) from, 0);
        }
        click(host.waitFor(MainActivity.class), R.id.img_settings);
        return host.waitFor(SettingActivity.class);
    }

    private void choose(SelectPharmacyActivity select, int row) {
        // getChildAt counts only the RecyclerView's attached children, so the row must be on
        // screen.
        select.rvPharmacy.getChildAt(row).performClick();
        click(select, R.id.bt_choose);
    }

    private static boolean marked(SelectPharmacyActivity select, int row) {
        // True as soon as any entry of the row's drawable state equals the app's custom check
        // attribute.
        for (int state : select.rvPharmacy.getChildAt(row).getDrawableState()) {
            if (state == R.attr.state_my_check) return true;
        }
        return false;
    }

    /** A new start of the process: static state is gone, preferences and the cookie store stay. */
    private void restart() {
        host.newProcess();
        // AppManager's saved cookies are also dropped before launching, so this start cannot sign
        // in with them.
        AppManager.setCookies(null);
        host.launch();
    }

    private void click(Activity activity, int id) {
        // Pending main-looper work, such as layout or a dialog, finishes before the click;
        // settle(200) then lets its effects run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        host.settle(200);
    }

    private void waitToast(final String text) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private void waitText(final TextView view, final String text) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private void waitColor(final ImageView view, final int color) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An image with no size counts as 0, which never passes near against an opaque
                // colour, because the alpha bytes differ by 255.
                return near(centerColor(view.getDrawable()), color);
            }
        });
    }

    private String waitCode(final String mobile) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until codeFor returns non-null, then reads the code once more to return
                // it.
                return StubServer.start().codeFor(mobile) != null;
            }
        });
        return StubServer.start().codeFor(mobile);
    }

    /** The colour in the middle of the drawable, 0 when it has no size. */
    private static int centerColor(Drawable d) {
        // A missing drawable, or one with no intrinsic width, gives 0.
        if (d == null || d.getIntrinsicWidth() <= 0) return 0;
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Within a few steps per channel: a JPEG round trip shifts a colour a little. */
    private static boolean near(int color, int expected) {
        // Compares all four bytes, alpha included, with a tolerance of 6 each: 0xff3366cc against
        // 0xff3468c9 differs by 1, 2 and 3 and passes.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((color >> shift & 0xff) - (expected >> shift & 0xff)) > 6) return false;
        }
        return true;
    }

    /**
     * Added to the clock so two calls within the same microsecond still differ.
     */
    private static int mobiles;

    private static String freshMobile() {
        // Microseconds plus the counter, taken modulo 100000000 and zero-padded to eight digits
        // after 139; for example, 1234567 gives 13901234567.
        return String.format("139%08d", (System.nanoTime() / 1000 + mobiles++) % 100000000);
    }

    /** A new account on the stand-in server, so the jobs that change it touch no one else's. */
    private static String signUp(String password) throws Exception {
        String mobile = freshMobile();
        // Requests the sign-up code first, so the server has a code for codeFor in the sign-up
        // call.
        read(open(API + "/account/mobile/signup/authentication_code/send", "mobile=" + mobile, null));
        // The form fields are sent without URL encoding; the mobile, password and code passed here
        // are digits.
        read(open(API + "/account/mobile/signup", "mobile=" + mobile + "&password=" + password
                + "&authentication_code=" + StubServer.start().codeFor(mobile), null));
        return mobile;
    }

    /** The server's /user/session for the account, read by signing in apart from the app. */
    private static String session(String mobile, String password) throws Exception {
        HttpURLConnection in = open(API + "/account/mobile/signin", "mobile=" + mobile + "&password=" + password, null);
        // Keeps the text between sid= and the first semicolon of the Set-Cookie header.
        String sid = in.getHeaderField("Set-Cookie").replaceAll("^sid=([^;]*).*", "$1");
        // The body is read to complete the sign-in exchange before the session request.
        read(in);
        return get(API + "/user/session", sid);
    }

    private static String get(String url, String sid) throws Exception {
        return read(open(url, null, sid));
    }

    private static HttpURLConnection open(String url, String form, String sid) throws Exception {
        StubServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The session travels only as the sid cookie.
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        if (form != null) {
            // Writing to the output stream turns the request into a POST; without a form it stays
            // a GET.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // An empty body yields an empty string instead of the exception next() would throw.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
