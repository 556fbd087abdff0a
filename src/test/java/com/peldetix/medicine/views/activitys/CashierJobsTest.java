/*
 * Drives the cashier screens end to end under Robolectric through AppHost, which logs in, waits
 * for the next activity and polls conditions while network answers arrive. The steps at the end
 * act as the user: scan opens the scanner and feeds it a code through ScanFrames, drag and
 * swipeOpen send touch sequences, and row, withText and text find views by what they show. Each
 * test gets a new AppHost and an emptied local database, so the cart starts empty. Server-side
 * results such as stock and placed orders are read back through the app's own HttpService calls
 * via Answer.
 */
package com.peldetix.medicine.views.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.db.DBHelper;
import com.peldetix.medicine.lzy.db.DBOrderManager;
import com.peldetix.medicine.lzy.xutils.MyCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cashier's jobs from the start (log in as staff of pharmacy p1, home): build a cart, scan into
 * it, hold and restore it, pay it, scan from home. Shopping lists SL1001-SL1005 are each redeemed by
 * one test only, and only the member test pays with member 10006's coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {

    /**
     * Set anew for each test in freshInstall.
     */
    private AppHost host;

    @Before
    public void freshInstall() {
        host = new AppHost();
        // The cart and the held orders are stored in this database, so clearing it gives each test
        // an empty cart and no held orders.
        DBHelper.clear();
    }

    @Test
    public void aCartIsBuiltFromSearchAndTheSkuDialogAndKept() {
        host.logInHome("13800000002").findViewById(R.id.rl_order).performClick();
        host.waitFor(CreateOrderActivity.class).findViewById(R.id.img_right1).performClick();
        SelectMedicineActivity select = host.waitFor(SelectMedicineActivity.class);
        final RecyclerView found = (RecyclerView) select.findViewById(R.id.rv_order);
        // Polls because the first page is filled from the server after the screen opens.
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.getChildCount() > 0;
            }
        });
        // names reads only rows that are laid out, so rows below the visible area are not checked
        // here.
        assertTrue(names(found).containsAll(Arrays.asList("阿莫西林胶囊", "布洛芬缓释胶囊", "维生素C咀嚼片", "板蓝根颗粒")));
        assertFalse(names(found).contains("感冒灵颗粒"));   // off the shelf
        // The adapter holds the first page of 10, whatever number of rows is on screen.
        assertEquals(10, found.getAdapter().getItemCount());

        // at the end of the list load-more adds the next page: the eleventh in-stock medicine
        found.scrollBy(0, 100000);
        // Scrolled to the end, an upward drag from y 400 to 100 pulls load-more.
        View refresh = select.findViewById(R.id.swipe_layout);
        drag(refresh, 400, 100);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 11 is the first page's 10 plus the 1 row on the next page.
                return found.getAdapter().getItemCount() == 11;
            }
        });

        EditText text = (EditText) select.findViewById(R.id.et_content);
        text.setText("无此药");
        found.scrollBy(0, -100000);
        drag(refresh, 50, 400);   // pulled down at the top it refreshes, with the field's text
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A search with no match leaves the adapter empty.
                return found.getAdapter().getItemCount() == 0;
            }
        });
        text.setText("板蓝根");
        drag(refresh, 50, 400);   // a refresh with no match stopped its spinner, so this one runs
        listsOnly(found, "板蓝根颗粒");
        text.setText("维生素");
        // The keyboard's search action searches without a pull.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        listsOnly(found, "维生素C咀嚼片");

        // null as the earlier dialog because none has opened yet in this test.
        View sheet = skuDialog(found, null);
        withText(sheet, "100片").performClick();
        withText(sheet, "香橙").performClick();
        // With both values picked the sheet resolves to one SKU and shows its name, price and
        // stock.
        assertEquals("维生素C咀嚼片 100片 香橙味", text(sheet, R.id.tv_product_name));
        assertEquals("45.00", text(sheet, R.id.tv_product_price));
        assertEquals("库存15", text(sheet, R.id.tv_product_inventory));
        // The cart row checked later reads 3: two from this sheet and one from the barcode scan
        // below.
        sheet.findViewById(R.id.btn_shop_add).performClick();
        sheet.findViewById(R.id.tv_add_box).performClick();
        // The toast is posted on the main looper; idle runs it before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已添加至下单列表", ShadowToast.getTextOfLatestToast());
        host.settle(300);
        scan(select, R.id.img_scan, "6901234567807", true, SelectMedicineActivity.class);   // its barcode adds one more

        // the next product's dialog starts with no pick: without a spec it is refused
        text.setText("布洛芬");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        listsOnly(found, "布洛芬缓释胶囊");
        // Passing the previous dialog makes skuDialog wait for a new sheet instead of returning
        // the old one, which getLatestDialog would still give.
        sheet = skuDialog(found, ShadowDialog.getLatestDialog());
        sheet.findViewById(R.id.tv_add_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择完整规格", ShadowToast.getTextOfLatestToast());
        withText(sheet, "0.3g*20粒").performClick();
        withText(sheet, "0.3g*20粒").performClick();   // un-picked: both strengths can be picked again
        assertTrue(withText(sheet, "0.3g*20粒").isEnabled() && withText(sheet, "0.4g*24粒").isEnabled());
        // Closes without adding, so this product never enters the cart.
        sheet.findViewById(R.id.iv_close).performClick();
        text.setText("藿香");   // its SKU has no picture
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        listsOnly(found, "藿香正气水");
        // A SKU with no picture must still open its sheet, which is then closed.
        skuDialog(found, ShadowDialog.getLatestDialog()).findViewById(R.id.iv_close).performClick();

        select.back(null);
        CreateOrderActivity cart = host.waitFor(CreateOrderActivity.class);
        host.settle(300);
        View row = row(cart, "维生素C咀嚼片 100片 香橙味");
        // 3 = 2 added from the sheet + 1 from the barcode.
        assertEquals("3", text(row, R.id.tv_num));
        assertEquals("¥45.00", text(row, R.id.tv_item_price));
        // "共1件" counts cart rows, not units: the single row holds 3.
        assertEquals("共1件", text(cart, R.id.order_good_num));
        // Twenty taps stop at 15, the stock the sheet showed as 库存15.
        for (int i = 0; i < 20; i++) {
            row.findViewById(R.id.tv_add).performClick();
        }
        assertEquals("15", text(row, R.id.tv_num));   // as many as the stock holds
        row.findViewById(R.id.tv_del).performClick();
        assertEquals("14", text(row, R.id.tv_num));

        // Reopening the cart loads it afresh, so 14 shows that the count was saved.
        cart = leaveAndComeBack(cart);
        row = row(cart, "维生素C咀嚼片 100片 香橙味");
        assertEquals("14", text(row, R.id.tv_num));
        // The row's delete control is reachable only after a swipe.
        swipeOpen(cart, row);
        row.findViewById(R.id.item_del).performClick();
        assertEquals("共0件", text(cart, R.id.order_good_num));
        cart = leaveAndComeBack(cart);
        // An empty adapter after reopening shows the deletion reached the database.
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.rv_order)).getAdapter().getItemCount());
    }

    @Test
    public void aNewSearchAfterTheLastPageOffersLoadMoreAgain() {
        host.logInHome("13800000002").findViewById(R.id.rl_order).performClick();
        host.waitFor(CreateOrderActivity.class).findViewById(R.id.img_right1).performClick();
        SelectMedicineActivity select = host.waitFor(SelectMedicineActivity.class);
        RecyclerView found = (RecyclerView) select.findViewById(R.id.rv_order);
        // A full first page of 10 is what turns load-more on.
        rows(found, 10);
        found.scrollBy(0, 100000);
        drag(select.findViewById(R.id.swipe_layout), 400, 100);
        rows(found, 11);   // a short last page: load-more goes off
        ((EditText) select.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search field holds no text in this test, so the search runs the same list again from
        // its first page.
        rows(found, 10);   // the new search's full page offers it again
        found.scrollBy(0, 100000);
        drag(select.findViewById(R.id.swipe_layout), 400, 100);
        rows(found, 11);
    }

    /**
     * Polls until the list has an adapter with exactly count rows; the null check lets the wait
     * start before an adapter is set.
     */
    private void rows(final RecyclerView list, final int count) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void scannedBarcodesAndAShoppingListGoIntoTheCart() {
        host.logInHome("13800000002").findViewById(R.id.rl_order).performClick();
        CreateOrderActivity cart = host.waitFor(CreateOrderActivity.class);
        // On the cart, img_right2 opens the scanner; true presents the code as a barcode.
        cart = scan(cart, R.id.img_right2, "6901234567803", true, CreateOrderActivity.class);
        assertEquals("1", text(row(cart, "布洛芬缓释胶囊 0.3g*20粒"), R.id.tv_num));
        cart = scan(cart, R.id.img_right2, "6901234567803", true, CreateOrderActivity.class);
        assertEquals("2", text(row(cart, "布洛芬缓释胶囊 0.3g*20粒"), R.id.tv_num));   // the same row, one more
        // The second scan raised the count on the single row, and the database row holds it as
        // buyNum "2".
        assertEquals("2", new DBOrderManager().queryAll().get(0).getBuyNum());

        // Reset so the toast read next can only come from this scan.
        ShadowToast.reset();
        cart = scan(cart, R.id.img_right2, "6901234567899", true, CreateOrderActivity.class);
        assertEquals("请扫描医药e家专用条形码", ShadowToast.getTextOfLatestToast());
        // A member card read as a QR code; only the parsing dialog's closing is checked.
        cart = scan(cart, R.id.img_right2, "{\"key\":\"memberCard\",\"value\":\"MC-2046\"}", false, CreateOrderActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // 正在解析 is gone
        // Text that is not JSON is refused as a QR code.
        cart = scan(cart, R.id.img_right2, "monkey", false, CreateOrderActivity.class);
        assertEquals("请扫描医药e家专用二维码", ShadowToast.getTextOfLatestToast());
        // JSON without a "key" field is handled and its dialog closes.
        cart = scan(cart, R.id.img_right2, "{\"keyword\":\"x\"}", false, CreateOrderActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the server out of reach the barcode request fails; the dialog closes and the cart
        // keeps its one row.
        cart = scanOffline(cart, R.id.img_right2, "6901234567803", CreateOrderActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("共1件", text(cart, R.id.order_good_num));

        cart = scan(cart, R.id.img_right2, "{\"key\":\"shoppingList\",\"value\":\"SL1001\"}", false, CreateOrderActivity.class);
        // The ibuprofen row read 2 before this list and reads 1 after it, so the list's counts
        // replace the cart's instead of adding to them.
        assertEquals("2", text(row(cart, "阿莫西林胶囊 0.25g*24粒"), R.id.tv_num));
        assertEquals("1", text(row(cart, "布洛芬缓释胶囊 0.3g*20粒"), R.id.tv_num));
        assertEquals("共2件", text(cart, R.id.order_good_num));
        // Each stored line takes the member id carried by the shopping list.
        for (OrderItemBean line : new DBOrderManager().queryAll()) {
            assertEquals("10006", line.getMember_id());
        }

        // a used shopping list is refused and leaves the cart as it was
        cart = scan(cart, R.id.img_right2, "{\"key\":\"shoppingList\",\"value\":\"SL1001\"}", false, CreateOrderActivity.class);
        assertEquals("二维码过期", ShadowToast.getTextOfLatestToast());
        // Still the 2 rows the first redemption left.
        assertEquals(2, new DBOrderManager().queryAll().size());

        // an emptied cart has no member, nor does a refused list give it one: the next barcode is nobody's
        cart.findViewById(R.id.clear_order).performClick();
        cart = scan(cart, R.id.img_right2, "{\"key\":\"shoppingList\",\"value\":\"SL1005\"}", false, CreateOrderActivity.class);
        assertEquals("药店不存在二维码中的商品", ShadowToast.getTextOfLatestToast());
        // After clearing and a refused list, this barcode row carries no member id.
        cart = scan(cart, R.id.img_right2, "6901234567808", true, CreateOrderActivity.class);
        assertEquals(null, new DBOrderManager().queryAll().get(0).getMember_id());
    }

    @Test
    public void aHeldCartIsListedAndRestored() {
        MainActivity home = host.logInHome("13800000002");
        // A shopping list scanned from home's rl_scan leads straight to the cart screen.
        CreateOrderActivity cart = scan(home, R.id.rl_scan, "{\"key\":\"shoppingList\",\"value\":\"SL1002\"}", false, CreateOrderActivity.class);
        host.settle(300);
        assertEquals("共2件", text(cart, R.id.order_good_num));

        // Holding the cart empties it, and the held-order badge reads 1.
        cart.findViewById(R.id.save_order).performClick();
        assertEquals("共0件", text(cart, R.id.order_good_num));
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.rv_order)).getAdapter().getItemCount());
        assertEquals("1", text(cart, R.id.sql_order_num));

        shadowOf(Looper.getMainLooper()).idle();
        cart.findViewById(R.id.get_sql_orders).performClick();
        HandOrderActivity held = host.waitFor(HandOrderActivity.class);
        host.settle(300);
        List<String> shown = AppHost.texts(held);
        // The held order shows each line's name and price, its item count and its total: 30.00 +
        // 29.00 = 59.00.
        assertTrue(shown.containsAll(Arrays.asList("感冒套餐", "¥30.00", "维生素C咀嚼片 60片 香橙味", "¥29.00", "共2件商品", "¥59.00")));
        ((RecyclerView) held.findViewById(R.id.rv_order)).getChildAt(0).findViewById(R.id.bt_take).performClick();

        // bt_take on the first held order brings its lines back into the cart.
        cart = host.waitFor(CreateOrderActivity.class);
        host.settle(300);
        assertEquals("1", text(row(cart, "感冒套餐"), R.id.tv_num));
        assertTrue(AppHost.texts(cart).containsAll(Arrays.asList("布洛芬缓释胶囊 0.3g*20粒", "板蓝根颗粒 10g*20袋")));
        assertEquals("共2件", text(cart, R.id.order_good_num));
        // Once no held order is left the badge is hidden, and the held-order table is empty.
        assertEquals(View.GONE, cart.findViewById(R.id.sql_order_num).getVisibility());
        assertTrue(new com.peldetix.medicine.lzy.db.DBHandOrderManager().queryAll().isEmpty());
    }

    /** A combo row like any row: its count shows and changes, it swipes open to delete, and coupons go to the SKU beside it. */
    @Test
    public void aComboRowCountsDeletesAndLeavesCouponsToItsNeighbours() {
        host.logInHome("13800000002").findViewById(R.id.rl_order).performClick();
        host.waitFor(CreateOrderActivity.class).findViewById(R.id.img_right1).performClick();
        // A member card scanned on the search screen keeps the user on that screen.
        SelectMedicineActivity select = scan(host.waitFor(SelectMedicineActivity.class), R.id.img_scan, "{\"key\":\"memberCard\",\"value\":\"MC-2046\"}", false, SelectMedicineActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A shopping list scanned there leads on to the cart.
        CreateOrderActivity cart = scan(select, R.id.img_scan, "{\"key\":\"shoppingList\",\"value\":\"SL1004\"}", false, CreateOrderActivity.class);
        View combo = row(cart, "感冒套餐");
        // The combo row shows both its list price and its combo price.
        assertEquals(Arrays.asList("¥34.80", "¥30.00"), Arrays.asList(text(combo, R.id.tv_before_price), text(combo, R.id.tv_now_price)));
        assertEquals("2", text(combo, R.id.tv_num));
        // The combo's count steps down like any row, 2 to 1.
        combo.findViewById(R.id.tv_del).performClick();
        assertEquals("1", text(combo, R.id.tv_num));

        shadowOf(Looper.getMainLooper()).idle();
        cart.findViewById(R.id.to_pay_order).performClick();
        PayActivity pay = host.waitFor(PayActivity.class);
        host.settle(300);
        assertEquals("¥42.50", text(pay, R.id.tv_order_total));   // 30.00 x 1 + 12.50
        assertEquals("-¥2.00", text(pay, R.id.tv_discount));       // the member's coupon for 阿莫西林
        // 42.50 - 2.00 = 40.50.
        assertEquals("¥40.50", text(pay, R.id.tv_all_price));
        // Back from the pay screen to the cart.
        pay.findViewById(R.id.top_bar).findViewById(R.id.img_left).performClick();

        cart = host.waitFor(CreateOrderActivity.class);
        host.settle(300);
        combo = row(cart, "感冒套餐");
        RecyclerView lines = (RecyclerView) cart.findViewById(R.id.rv_order);
        // The row spans the whole list, and its delete control starts at or beyond the right edge.
        assertEquals(lines.getWidth(), combo.getWidth());
        assertTrue(combo.findViewById(R.id.item_del).getLeft() >= lines.getWidth());   // hidden until swiped
        swipeOpen(cart, combo);
        combo.findViewById(R.id.item_del).performClick();
        cart = leaveAndComeBack(cart);
        // After the combo's deletion and a reload, only the amoxicillin row remains.
        assertEquals("共1件", text(cart, R.id.order_good_num));
        assertEquals("阿莫西林胶囊 0.25g*24粒", text(((RecyclerView) cart.findViewById(R.id.rv_order)).getChildAt(0), R.id.tv_item_name));
    }

    @Test
    public void payingWithTheMembersCouponsSendsTheOrderAndEmptiesTheCart() throws JSONException {
        MainActivity home = host.logInHome("13800000002");
        // Stock is read from the server before the sale and compared after it.
        int stockBefore = inventory("pr2", "s3");
        home.findViewById(R.id.rl_order).performClick();
        host.waitFor(CreateOrderActivity.class).findViewById(R.id.img_right1).performClick();
        SelectMedicineActivity select = host.waitFor(SelectMedicineActivity.class);
        host.settle(300);
        CreateOrderActivity cart = scan(select, R.id.img_scan, "{\"key\":\"shoppingList\",\"value\":\"SL1003\"}", false, CreateOrderActivity.class);
        host.settle(300);
        assertEquals("0.25g*24粒", text(row(cart, "阿莫西林胶囊 0.25g*24粒"), R.id.tv_item_dec));
        cart.findViewById(R.id.to_pay_order).performClick();

        PayActivity pay = host.waitFor(PayActivity.class);
        host.settle(300);
        // The pay screen lists each line's name with its quantity, x1 and x2.
        assertTrue(AppHost.texts(pay).containsAll(Arrays.asList("阿莫西林胶囊 0.25g*24粒", "x1", "布洛芬缓释胶囊 0.3g*20粒", "x2")));
        // 12.50 × 1 + 19.80 × 2 = 12.50 + 39.60 = 52.10.
        assertEquals("¥52.10", text(pay, R.id.tv_order_total));
        assertEquals("2张优惠券可用", text(pay, R.id.available_num));
        assertEquals("-¥8.00", text(pay, R.id.tv_discount));
        // 52.10 - 8.00 = 44.10.
        assertEquals("¥44.10", text(pay, R.id.tv_all_price));
        // Paying returns to the cart, which is then empty.
        pay.findViewById(R.id.to_pay_order).performClick();

        cart = host.waitFor(CreateOrderActivity.class);
        host.settle(300);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("共0件", text(cart, R.id.order_good_num));
        // The newest order, as the server stored it.
        JSONObject order = latestOrder();
        assertEquals("44.10", order.getString("payment"));
        assertEquals("8.00", order.getString("couponDiscount"));
        assertEquals("周先生", order.getJSONObject("customer").getString("name"));
        JSONArray items = order.getJSONArray("items");
        assertEquals(2, items.length());
        // Item 1 is the ibuprofen line: quantity 2 at 19.80.
        assertEquals(2, items.getJSONObject(1).getInt("quantity"));
        assertEquals("19.80", items.getJSONObject(1).getJSONObject("item").getString("salesPrice"));
        // The SKU bought twice lost 2 from its stock.
        assertEquals(stockBefore - 2, inventory("pr2", "s3"));
    }

    /** Without a member, a doctor's short link scanned on the pay screen brings that doctor's coupons. */
    @Test
    public void aScannedDoctorsShortLinkBringsTheDoctorsCoupons() throws JSONException {
        host.logInHome("13800000002").findViewById(R.id.rl_order).performClick();
        host.waitFor(CreateOrderActivity.class).findViewById(R.id.img_right1).performClick();
        SelectMedicineActivity select = host.waitFor(SelectMedicineActivity.class);
        host.settle(300);
        // The offline scan fails and adds nothing; the same barcode scanned online then adds the
        // row.
        select = scanOffline(select, R.id.img_scan, "6901234567801", SelectMedicineActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        select = scan(select, R.id.img_scan, "6901234567801", true, SelectMedicineActivity.class);
        host.settle(300);
        assertEquals("已添加至下单列表", ShadowToast.getTextOfLatestToast());
        select.back(null);
        host.waitFor(CreateOrderActivity.class).findViewById(R.id.to_pay_order).performClick();

        PayActivity pay = host.waitFor(PayActivity.class);
        host.settle(300);
        // With no member there are no coupons yet, and the label asks for a doctor's code.
        assertEquals("扫医生优惠码即减", text(pay, R.id.available_num));
        // Tapping the coupon label opens the scanner; the link is read as a QR code.
        pay = scan(pay, R.id.available_num, "http://v1.shop.example/s/dr10003", false, PayActivity.class);
        host.settle(300);
        assertEquals("1张优惠券可用", text(pay, R.id.available_num));
        assertEquals("-¥1.00", text(pay, R.id.tv_discount));
        // 12.50 - 1.00 = 11.50.
        assertEquals("¥11.50", text(pay, R.id.tv_all_price));
        pay.findViewById(R.id.to_pay_order).performClick();
        host.waitFor(CreateOrderActivity.class);
        host.settle(300);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = latestOrder();
        // The order records the doctor taken from the scanned link.
        assertEquals("10003", order.getString("doctorID"));
        assertEquals("1.00", order.getString("couponDiscount"));
    }

    @Test
    public void aBarcodeScannedFromHomeOpensTheCartWithItsSku() {
        host.logInHome("13800000002").findViewById(R.id.rl_order).performClick();
        // The first barcode puts amoxicillin into the cart before going home.
        CreateOrderActivity cart = scan(host.waitFor(CreateOrderActivity.class), R.id.img_right2, "6901234567801", true, CreateOrderActivity.class);
        cart.findViewById(R.id.top_bar).findViewById(R.id.img_left).performClick();
        // A barcode scanned from home opens the cart with that SKU added.
        cart = scan(host.waitFor(MainActivity.class), R.id.rl_scan, "6901234567808", true, CreateOrderActivity.class);
        host.settle(300);
        View row = row(cart, "板蓝根颗粒 10g*20袋");
        assertEquals("1", text(row, R.id.tv_num));
        assertEquals("¥15.00", text(row, R.id.tv_item_price));
        assertEquals("共2件", text(cart, R.id.order_good_num));   // beside what the cart held
        // row throws when the name is absent, so this call alone asserts the earlier row is still
        // there.
        row(cart, "阿莫西林胶囊 0.25g*24粒");
    }

    // ---- steps

    /** Taps the control that opens the scanner, shows it the code and waits for the screen it leads to. */
    private <T extends Activity> T scan(Activity from, int control, String code, boolean barCode, Class<T> then) {
        // Runs queued main-looper work first, so the previous step's clicks and screens have
        // landed before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(control).performClick();
        // barCode tells ScanFrames whether to present the code as a barcode or as a QR code.
        ScanFrames.show(host.waitFor(ScanQRCodeActivity.class), code, barCode);
        T screen = host.waitFor(then);
        host.settle(300);
        return screen;
    }

    /** Scans a barcode while the server is out of reach, until its request has failed. */
    private <T extends Activity> T scanOffline(final Activity from, final int control, final String code, final Class<T> then) {
        // A list carries the result out of the anonymous Runnable, which can capture only
        // effectively final locals.
        final List<T> screen = new ArrayList<>();
        StartSteps.offline(host, new Runnable() {
            @Override
            public void run() {
                screen.add(scan(from, control, code, true, then));
            }
        });
        // get(0) relies on offline having run the runnable once before it returns.
        return screen.get(0);
    }

    /** Taps the first listed medicine's 选购 and returns the SKU dialog that opens after the one before. */
    private View skuDialog(RecyclerView found, final Dialog before) {
        // Only the first laid-out row is tapped, so callers first narrow the list to one medicine.
        found.getChildAt(0).findViewById(R.id.tv_buy).performClick();
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Requiring a dialog other than before skips the previous sheet, which stays the
                // latest until a new one is shown.
                return dialog != null && dialog != before && dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private CreateOrderActivity leaveAndComeBack(CreateOrderActivity cart) {
        // Idles first so pending changes land before the screen is left; reopening from home makes
        // the cart load again.
        shadowOf(Looper.getMainLooper()).idle();
        cart.findViewById(R.id.top_bar).findViewById(R.id.img_left).performClick();
        host.waitFor(MainActivity.class).findViewById(R.id.rl_order).performClick();
        CreateOrderActivity again = host.waitFor(CreateOrderActivity.class);
        host.settle(300);
        return again;
    }

    private void swipeOpen(CreateOrderActivity cart, View row) {
        View lines = cart.findViewById(R.id.rv_order);
        // The swipe runs through the row's vertical middle. With a list 1000 wide it goes down at
        // x 800, moves left in ten 20-pixel steps to 600, and lifts at 600.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = lines.getWidth() * 0.8f;
        touch(lines, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(lines, MotionEvent.ACTION_MOVE, x - step * 20, y);
        }
        touch(lines, MotionEvent.ACTION_UP, x - 200, y);
        host.settle(300);
        // A positive scrollX on the row's root layout shows it slid open to reveal the delete
        // control.
        assertTrue(row.findViewById(R.id.root_layout).getScrollX() > 0);
    }

    /** A vertical finger drag on the view, from y to y. */
    static void drag(View view, float fromY, float toY) {
        // Ten MOVE events are spread evenly from fromY to toY: 400 to 100 goes 370, 340, … 100.
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, fromY);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x, toY);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; 0 is the meta state.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Reads only attached children, that is, rows currently laid out, not every adapter item.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_item_name));
        }
        return names;
    }

    private void listsOnly(final RecyclerView list, final String name) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True only when exactly one row shows and it has that name.
                return names(list).equals(Arrays.asList(name));
            }
        });
    }

    private static View row(CreateOrderActivity cart, String name) {
        RecyclerView lines = (RecyclerView) cart.findViewById(R.id.rv_order);
        // Only laid-out rows are searched; the error lists every text on the screen to show what
        // the cart held.
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (name.equals(text(lines.getChildAt(i), R.id.tv_item_name))) {
                return lines.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in the cart: " + AppHost.texts(cart));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        // A depth-first search that returns the first TextView with that text, or null when none
        // has it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the server's side, read through the app's own calls

    /** The JSON a HttpService call answers with, once it has come back. */
    static class Answer extends MyCallBack<JSONObject> {
        /**
         * Null until onSuccess stores the answer; await polls for it through host.until.
         */
        JSONObject result;

        @Override
        public void onSuccess(JSONObject result) {
            this.result = result;
        }

        JSONObject await(AppHost host) {
            host.until(new java.util.concurrent.Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result != null;
                }
            });
            return result;
        }
    }

    /**
     * Lists every SKU of the product from the server and returns the inventory of the one whose id
     * matches; an unknown id fails with that id.
     */
    private int inventory(String productID, String skuID) throws JSONException {
        Answer answer = new Answer();
        HttpService.searchSkuByAllId(productID, null, answer);
        JSONArray skus = answer.await(host).getJSONArray("success");
        for (int i = 0; i < skus.length(); i++) {
            if (skus.getJSONObject(i).getString("id").equals(skuID)) {
                return skus.getJSONObject(i).getInt("inventory");
            }
        }
        throw new AssertionError(skuID);
    }

    /**
     * Asks for this pharmacy's orders with "0" and "1" as the last two arguments and returns the
     * first entry of the answer's list.
     */
    private JSONObject latestOrder() throws JSONException {
        Answer answer = new Answer();
        HttpService.getOrders(Config.PHARMACY_ID, null, null, "0", "1", answer);
        return answer.await(host).getJSONObject("success").getJSONArray("list").getJSONObject(0);
    }
}
