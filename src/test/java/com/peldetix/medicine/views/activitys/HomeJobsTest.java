/*
 * Checks MainActivity in three cases: a manager's login with the clock forced to noon, a fresh
 * account with no pharmacy, and each entry's target screen. The first test sets the default time
 * zone through zoneAt and restores it in finally. It reads the pharmacy straight from the server
 * with the saved cookie and compares the counters with the screen. The second signs up a new
 * phone, starts the app again and expects every pharmacy entry to give the certify toast and stay
 * on home. The third clicks each entry in turn, finishing each opened screen before the next
 * click.
 */
package com.peldetix.medicine.views.activitys;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Job 6: the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** A zone where it is now the given hour. */
    private static TimeZone zoneAt(int hour) {
        // The offset is the wanted hour minus the current UTC hour; wanting 12 at 03 UTC gives +9,
        // and at 23 UTC gives -11.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Folds the offset into -12..+12: wanting 0 at 13 UTC gives -13, folded to +11, and 13 +
        // 11 wraps to hour 0.
        offset = offset < -12 ? offset + 24 : offset > 12 ? offset - 24 : offset;
        // %+03d writes a signed two-digit hour, so +9 becomes GMT+09:00 and -11 becomes GMT-11:00.
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aManagerSeesThePharmacyFromTheServerAndTheShopManagerEntry() throws Exception {
        // The default zone is shared by the whole JVM, so it is saved here and put back in finally
        // for the other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Noon falls within the 08:00-22:00 hours asserted below, so the open-state label does
            // not depend on when the test runs.
            TimeZone.setDefault(zoneAt(12));
            AppHost host = StartSteps.start();
            StartSteps.logIn(host, "13800000001", "123456");
            final MainActivity main = host.waitFor(MainActivity.class);
            StartSteps.untilText(host, (TextView) main.findViewById(R.id.tv_shop_name), "仁和大药房");
            assertEquals("文三路 100 号", text(main, R.id.tv_address));
            assertEquals("08:00-22:00", text(main, R.id.tv_shop_time));
            assertEquals("营业中", text(main, R.id.tv_shop_state));
            // The pharmacy is fetched directly with the app's saved session cookie, so the
            // counters are compared with whatever the server holds now and not with fixed numbers.
            URLConnection get = new URL("http://v1.pharmacy-api.example/pharmacy?id=p1").openConnection();
            get.setRequestProperty("Cookie", "sid=" + AppManager.getCookies());
            // The record sits under the response's success key.
            JsonObject p1 = JsonParser.parseReader(new InputStreamReader(get.getInputStream(), "UTF-8"))
                    .getAsJsonObject().getAsJsonObject("success");
            assertEquals(p1.get("orderCount").getAsString(), text(main, R.id.total_order));
            assertEquals(p1.get("memberCount").getAsString(), text(main, R.id.total_user));
            host.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // the logo decoded from the server (the default comes from the resources)
                    Drawable logo = ((ImageView) main.findViewById(R.id.img_head)).getDrawable();
                    // getCurrent unwraps a container drawable, and only a Glide bitmap counts as
                    // the logo loaded from the server.
                    return logo != null && logo.getCurrent() instanceof GlideBitmapDrawable;
                }
            });
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_shop_manager).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.model).getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withoutAPharmacyTheEntriesThatNeedOneSaySoAndOpenNothing() {
        AppHost host = StartSteps.start();
        String phone = StartSteps.freshPhone();
        StartSteps.signUp(host, phone, "abc123");
        StartSteps.logIn(host, phone, "abc123");
        host.waitFor(MainActivity.class);
        // The token is awaited so the session is saved before the second start, which is expected
        // to land on home without a login.
        StartSteps.untilToken(host);

        host = StartSteps.start();
        MainActivity main = host.waitFor(MainActivity.class);
        // The new account has no pharmacy, so the global pharmacy id stays null.
        assertNull(Config.PHARMACY_ID);
        assertEquals(View.VISIBLE, main.findViewById(R.id.model).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_shop_manager).getVisibility());
        // Each of these six entries needs a pharmacy; the toast is reset per click so each message
        // is proven to come from that entry, and home must stay the same instance.
        for (int id : new int[]{R.id.rl_order, R.id.rl_scan, R.id.ll_order_manager, R.id.ll_sales, R.id.ll_goods_manager, R.id.ll_helper}) {
            ShadowToast.reset();
            StartSteps.click(main, id);
            assertEquals("请先认证药店", ShadowToast.getTextOfLatestToast());
            assertSame(main, host.current());
        }
    }

    @Test
    public void eachEntryOpensItsScreen() {
        AppHost host = StartSteps.start();
        StartSteps.logIn(host, "13800000001", "123456");
        MainActivity main = host.waitFor(MainActivity.class);
        // entries and screens are parallel arrays: the entry at index i must open the screen at
        // the same index, so both must be edited together.
        int[] entries = {R.id.img_settings, R.id.rl_order, R.id.rl_scan, R.id.ll_order_manager, R.id.ll_sales,
                R.id.ll_goods_manager, R.id.ll_books, R.id.ll_helper, R.id.ll_create_shop, R.id.ll_shop_manager};
        Class<?>[] screens = {SettingActivity.class, CreateOrderActivity.class, ScanQRCodeActivity.class,
                OrderManagerActivity.class, SaleManagerActivity.class, GoodsManagerActivity.class,
                BooksListActivity.class, CustHelperActivity.class, CreateShopActivity.class, ShopManagerActivity.class};
        for (int i = 0; i < entries.length; i++) {
            StartSteps.click(main, entries[i]);
            // asSubclass lets the Class<?> array feed waitFor; finishing the opened screen returns
            // to home before the next click.
            host.waitFor(screens[i].asSubclass(Activity.class)).finish();
            host.waitFor(MainActivity.class);
        }
    }
}
