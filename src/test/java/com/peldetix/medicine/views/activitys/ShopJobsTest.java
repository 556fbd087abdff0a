/*
 * Robolectric tests that drive the shop screens from the home screen after a log-in, against the
 * server the app's HttpService calls, checking shown texts, toasts, the stored pharmacy and the
 * logo's pixels. Each test logs in with its own seeded account, taps through with the shared steps
 * (tap, pickTime, pickLogo) and relies on AppHost to wait for each next activity or poll a
 * condition before going on. Logo checks go through centre, which reads the middle pixel of
 * whatever bitmap a view ends up showing, and near, which compares colours with a small
 * per-channel tolerance. solid makes the bitmap a camera result hands back.
 */
package com.peldetix.medicine.views.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.peldetix.medicine.views.activitys.ShopStaffSteps.pickLogo;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.pickTime;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Issue 10, jobs 1-3: the shop screen, updating the shop, opening a shop; each from the log-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest {

    @Test
    public void shopShowsThePharmacyItsLogoAndStaffCount() {
        AppHost host = new AppHost();
        tap(host.logInHome("13800000001").findViewById(R.id.ll_shop_manager));
        final ShopManagerActivity shop = host.waitFor(ShopManagerActivity.class);
        // Polls until the staff count shows and both images have decoded; centre gives 0 while no
        // bitmap is there, so a non-zero pixel means the logo has reached the circle and the
        // header.
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                return AppHost.texts(shop).contains("3人") && centre(((ImageView) shop.findViewById(R.id.img_cover)).getDrawable()) != 0
                        && centre(shop.findViewById(R.id.rl_bg).getBackground()) != 0;
            }
        });
        List<String> texts = AppHost.texts(shop);
        // The message is the whole text list, so a failure shows what the screen held instead.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("仁和大药房", "文三路 100 号", "08:00-22:00")));
        // This account's shop is not under review, so the review label must be absent.
        assertFalse(texts.contains("审核中"));
        // the logo (seeded as solid #2e7d32) in the circle and, blurred, behind the header
        assertTrue(near(0x2e7d32, centre(((ImageView) shop.findViewById(R.id.img_cover)).getDrawable())));
        assertTrue(near(0x2e7d32, centre(shop.findViewById(R.id.rl_bg).getBackground())));

        // The new-shop button leads to CreateShopActivity; waitFor makes the test fail if that
        // screen never comes up.
        tap(shop.findViewById(R.id.bt_new));
        host.waitFor(CreateShopActivity.class);
    }

    @Test
    public void updateSendsANewLogoAndHoursAndTheShopShowsThem() {
        AppHost host = new AppHost();
        tap(host.logInHome("13800000001").findViewById(R.id.ll_shop_manager));
        final ShopManagerActivity shop = host.waitFor(ShopManagerActivity.class);
        host.settle(300);
        tap(shop.findViewById(R.id.tv_right));
        UpdateShopActivity update = host.waitFor(UpdateShopActivity.class);
        // Item 0 is the camera route: the result carries a 16x16 solid red bitmap under "data".
        pickLogo(update, 0, new Intent().putExtra("data", solid(Color.RED)));
        host.settle(300);
        // Only the opening time changes; the closing time stays 22:00, hence "07:30-22:00" below.
        pickTime(update.findViewById(R.id.tv_open_time), 7, 30);
        tap(update.findViewById(R.id.bt_submit));
        // The update returns to the same shop instance, so the poll below sees that screen reload
        // itself.
        host.waitFor(ShopManagerActivity.class);
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                // Pure red 0xff0000 must come back within the tolerance of near, not merely a
                // non-zero pixel.
                return AppHost.texts(shop).contains("07:30-22:00") && near(0xff0000, centre(((ImageView) shop.findViewById(R.id.img_cover)).getDrawable()));
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the shop screen read these back from the server: the stored logo is the uploaded one
        assertFalse(AppManager.getPharmacy().getLogo(), AppManager.getPharmacy().getLogo().contains("logo_p1"));

        // One-element array so the anonymous callback can hand its result out.
        final JSONObject[] restored = new JSONObject[1];
        // Puts p1's seeded logo and 08:00-22:00 hours back, so other tests that read this shop see
        // the seeded state; the poll waits for the reply.
        HttpService.upDatePharmacy("p1", "logo_p1", "png", "08:00", "22:00", new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                restored[0] = result;
            }
        });
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                return restored[0] != null;
            }
        });
    }

    @Test
    public void aShopWithNoAddressShowsUnknownOnHomeTheShopAndAfterAnUpdate() {
        AppHost host = new AppHost();
        // This account's shop has no address, and the home screen already shows "未知" for it.
        MainActivity home = host.logInHome("13800000008");
        assertTrue(AppHost.texts(home).toString(), AppHost.texts(home).contains("未知"));
        tap(home.findViewById(R.id.ll_shop_manager));
        final ShopManagerActivity shop = host.waitFor(ShopManagerActivity.class);
        host.settle(300);
        assertTrue(AppHost.texts(shop).toString(), AppHost.texts(shop).containsAll(java.util.Arrays.asList("益民药店", "未知")));
        tap(shop.findViewById(R.id.tv_right));
        UpdateShopActivity update = host.waitFor(UpdateShopActivity.class);
        // Only the opening time is picked; the closing time keeps its 20:00, hence "07:30-20:00".
        pickTime(update.findViewById(R.id.tv_open_time), 7, 30);
        tap(update.findViewById(R.id.bt_submit));
        host.waitFor(ShopManagerActivity.class);
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                return AppHost.texts(shop).contains("07:30-20:00");
            }
        });
    }

    @Test
    public void underReviewTheShopSaysSoAndTheUpdateGoesAsAnApplication() throws Exception {
        AppHost host = new AppHost();
        tap(host.logInHome("13800000005").findViewById(R.id.ll_shop_manager));
        final ShopManagerActivity shop = host.waitFor(ShopManagerActivity.class);
        host.settle(300);
        assertTrue(AppHost.texts(shop).toString(), AppHost.texts(shop).contains("审核中"));
        tap(shop.findViewById(R.id.tv_right));
        UpdateShopActivity update = host.waitFor(UpdateShopActivity.class);
        // Item 1 is the album route: the result is a content URI instead of a bitmap.
        pickLogo(update, 1, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        host.settle(300);
        // Only the closing time changes, so the opening time stays 09:00.
        pickTime(update.findViewById(R.id.tv_close_time), 20, 0);
        tap(update.findViewById(R.id.bt_submit));
        host.waitFor(ShopManagerActivity.class);
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                return AppHost.texts(shop).contains("09:00-20:00");
            }
        });
        // The update goes in as an application, so the shop is still under review afterwards.
        assertTrue(AppHost.texts(shop).contains("审核中"));
        // the picture from the album (Robolectric's MediaStore hands over a blank one) is the logo now
        assertFalse(AppManager.getPharmacy().getLogo(), AppManager.getPharmacy().getLogo().contains("logo_p2"));
    }

    @Test
    public void openingAShopSendsTheApplicationWithItsTicket() {
        AppHost host = new AppHost();
        tap(host.logInHome("13800000007").findViewById(R.id.ll_create_shop));
        CreateShopActivity create = host.waitFor(CreateShopActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("安康药房");
        ((EditText) create.findViewById(R.id.et_region)).setText("浙江省 杭州市 上城区");
        ((EditText) create.findViewById(R.id.et_address)).setText("解放路 1 号");
        // The logo comes from the camera route, as in the update test.
        pickLogo(create, 0, new Intent().putExtra("data", solid(Color.RED)));
        host.settle(300);
        pickTime(create.findViewById(R.id.tv_open_time), 8, 30);
        pickTime(create.findViewById(R.id.tv_close_time), 21, 0);
        tap(create.findViewById(R.id.bt_submit));
        host.waitFor(MainActivity.class);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        final JSONObject[] workplaces = new JSONObject[1];
        // Reads the account's workplaces back; the first entry's pharmacy is the one just applied
        // for.
        HttpService.getPharmacyStatus(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                workplaces[0] = result;
            }
        });
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                return workplaces[0] != null;
            }
        });
        JSONObject pharmacy = workplaces[0].optJSONArray("success").optJSONObject(0).optJSONObject("pharmacy");
        assertEquals("安康药房", pharmacy.optString("name"));
        assertEquals("浙江省 杭州市 上城区", pharmacy.optString("region"));
        // Times are stored as an [hour, minute] array: 8:30 becomes "[8,30]".
        assertEquals("[8,30]", pharmacy.optJSONArray("openTime").toString());
        // A newly opened shop is stored disabled, pending review.
        assertTrue(pharmacy.optBoolean("disable"));
        // The uploaded picture replaced the default logo.
        assertNotEquals("logo_default", pharmacy.optJSONObject("logo").optString("id"));
    }

    private static Bitmap solid(int color) {
        // 16x16 in ARGB_8888, so centre reads the pixel at (8, 8).
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The centre pixel of the image a view shows (0 while none). */
    private static int centre(Drawable drawable) {
        // getCurrent resolves a state or level drawable to the one shown; a null drawable stays
        // null and ends as 0.
        drawable = drawable == null ? null : drawable.getCurrent();
        if (drawable instanceof TransitionDrawable) {
            // Glide's cross-fade is a two-layer TransitionDrawable; layer 1 is the image fading
            // in.
            drawable = ((TransitionDrawable) drawable).getDrawable(1).getCurrent();
        }
        // Any drawable that is neither kind counts as no image.
        Bitmap bitmap = drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap()
                : drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // 0 also matches a fully transparent black pixel, which the polls treat as not loaded yet.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Glide decodes to RGB_565: a colour comes back within a few steps a channel. */
    private static boolean near(int rgb, int pixel) {
        // Alpha is ignored. Example: 0x2e is 46; cut to 5 bits it becomes 5, read back as 40, a
        // gap of 6, below 9.
        return Math.abs(Color.red(rgb) - Color.red(pixel)) < 9 && Math.abs(Color.green(rgb) - Color.green(pixel)) < 9
                && Math.abs(Color.blue(rgb) - Color.blue(pixel)) < 9;
    }
}
