/*
 * Creates orders through HttpService as a manager, then checks OrderManagerActivity's list, date
 * filter, paging and refresh, and finally one order's detail. Ten one-item orders plus a newest
 * mixed order put at least eleven orders in today, so the first page of ten rows is full and
 * load-more has more to fetch. pick drives the date dialog's year wheel with key events, wheels
 * collects its NumberPickers, and ids reads the order numbers of the rows on screen. loadMore
 * pushes up from the list's end. CashierJobsTest supplies Answer, drag and text.
 */
package com.peldetix.medicine.views.activitys;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;
import com.peldetix.medicine.lzy.bean.OrderItemBean;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.peldetix.medicine.views.activitys.CashierJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manager's orders in a date range, and an order's detail as it was paid (on a phone's screen: the detail's list needs one). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class OrdersJobsTest {

    @Test
    public void theOrdersOfARangeListAndOpenTheirDetail() throws JSONException {
        final AppHost host = new AppHost();
        MainActivity home = host.logInHome("13800000001");
        // ten small orders, then the newest: a combo and two of a SKU, for member 10006 with doctor
        // 10003's coupon (2 x 2.00 off)
        OrderItemBean small = new OrderItemBean();
        small.setId("s12");
        small.setSalesPrice("12.00");
        small.setBuyNum("1");
        for (int i = 0; i < 10; i++) {
            CashierJobsTest.Answer paid = new CashierJobsTest.Answer();
            // No doctor or member; the total of 12.00 matches one item at 12.00.
            HttpService.createOrder(null, null, Config.PHARMACY_ID, "12.00", Arrays.asList(small), paid);
            // Each order is awaited before the next, so they are created in turn and the one made
            // below is the newest.
            paid.await(host);
        }
        OrderItemBean combo = new OrderItemBean();
        combo.setProductSKUComboID("c1");
        combo.setComboPrice("30.00");
        combo.setBuyNum("1");
        OrderItemBean sku = new OrderItemBean();
        sku.setId("s5");
        sku.setSalesPrice("29.00");
        sku.setBuyNum("2");
        CashierJobsTest.Answer paid = new CashierJobsTest.Answer();
        // The total is the combo's 30.00 plus 2 x 29.00, which is 88.00, less the 4.00 coupon,
        // giving 84.00.
        HttpService.createOrder("10003", "10006", Config.PHARMACY_ID, "84.00", Arrays.asList(combo, sku), paid);
        // The new order's id is read from the reply's success object.
        final String id = paid.await(host).getJSONObject("success").getString("id");
        // The list shows the id zero-padded to eight digits after the label, so id 42 would read
        // as 00000042.
        final String shownId = "订单号：" + String.format("%08d", Integer.valueOf(id));

        home.findViewById(R.id.ll_order_manager).performClick();
        OrderManagerActivity orders = host.waitFor(OrderManagerActivity.class);
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_order);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ids(list).contains(shownId);
            }
        });
        // Only the first page of ten is loaded, though more orders exist.
        assertEquals(10, list.getAdapter().getItemCount());

        // the range starts today (the picker opens on today): today's orders stay
        pick(host, orders.findViewById(R.id.tv_filter_before), 0);
        // Picking today as the start makes both date labels show the same day.
        assertEquals(text(orders, R.id.tv_filter_after), text(orders, R.id.tv_filter_before));
        assertTrue(ids(list).contains(shownId));
        // an end a year before the start is refused and the range stays
        String end = text(orders, R.id.tv_filter_after);
        pick(host, orders.findViewById(R.id.tv_filter_after), 1);
        assertEquals("截止时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(end, text(orders, R.id.tv_filter_after));

        final View pull = orders.findViewById(R.id.easylayout);
        // The range holds more than ten orders, so load-more must add rows.
        loadMore(host, list, pull);
        // the last page was short; a new range's full first page offers load-more again
        pick(host, orders.findViewById(R.id.tv_filter_before), 0);
        // Picking the start again reloads the list from its first page of ten.
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(host, list, pull);
        // Back to the top, so the downward drag refreshes and does not scroll.
        list.scrollBy(0, -100000);
        CashierJobsTest.drag(pull, 50, 400);   // refresh at the top: the first page again
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10 && ids(list).contains(shownId);
            }
        });

        // Only attached children are searched; the refresh put the newest order on the first page,
        // so its row is among them, and clicking it opens the detail.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownId.equals(text(list.getChildAt(i), R.id.tv_item_allorder_orderid))) {
                assertEquals("¥84.00", text(list.getChildAt(i), R.id.tv_item_allorder_total));
                list.getChildAt(i).performClick();
            }
        }
        OrderInfoActivity detail = host.waitFor(OrderInfoActivity.class);
        host.settle(300);
        assertEquals(String.format("%08d", Integer.valueOf(id)), text(detail, R.id.order_id));
        assertEquals("药师：王店长", text(detail, R.id.tv_order_doctor_name));
        assertEquals("顾客：周先生", text(detail, R.id.tv_order_user_id));
        // The detail shows 88.00 before the discount, 4.00 off and 84.00 paid, matching the order
        // made above.
        assertEquals("¥88.00", text(detail, R.id.tv_order_total));
        assertEquals("-¥4.00", text(detail, R.id.tv_discount));
        assertEquals("¥84.00", text(detail, R.id.tv_all_price));
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("感冒套餐", "x1", "¥30.00", "¥34.80", "布洛芬缓释胶囊 0.3g*20粒", "板蓝根颗粒 10g*20袋")));
        ((RecyclerView) detail.findViewById(R.id.rv_goods)).scrollToPosition(1);
        host.settle(300);
        // After the scroll the SKU line shows with its spec, a quantity of 2 and its unit price of
        // 29.00.
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("维生素C咀嚼片 60片 香橙味", "60片;香橙", "x2", "¥29.00")));
    }

    /** Scrolls to the list's end and pushes on: load-more adds to the first ten rows. */
    private static void loadMore(AppHost host, final RecyclerView list, View pull) {
        // Scrolls past the end first; drag(pull, 400, 100) then pushes upward, the opposite of the
        // refresh call drag(pull, 50, 400).
        list.scrollBy(0, 100000);
        CashierJobsTest.drag(pull, 400, 100);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than ten rows means at least one row came from the next page.
                return list.getAdapter().getItemCount() > 10;
            }
        });
    }

    /** Opens the date picker from the label, turns its year wheel back by the given years, and confirms. */
    private static void pick(AppHost host, View label, int yearsBack) {
        // Pending main-thread work runs before the click, then again after it, so the dialog is
        // shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog's view tree is taken as the year wheel, so
        // this depends on the dialog's layout putting it first.
        NumberPicker year = wheels(picker.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(0);
        for (int i = 0; i < yearsBack; i++) {
            // DPAD_UP on a NumberPicker steps to the previous value, one year back here; a down
            // and an up event make one press.
            year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
            for (int frame = 0; frame < 20; frame++) {   // the wheel turns over a few frames
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // computeScroll is called by hand on each idled frame to move the wheel's scroll
                // animation forward.
                year.computeScroll();
            }
        }
        ((Button) picker.findViewById(android.R.id.button1)).performClick();
        // Idling after the positive button's click runs the date listener, and the settle lets the
        // filtered list load.
        shadowOf(Looper.getMainLooper()).idle();
        host.settle(300);
    }

    /**
     * Collects every NumberPicker under the view, depth first, into out and returns it; a picker's
     * own children are not searched.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Reads the order-number text of attached children only, so rows scrolled off screen are left
     * out.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(text(list.getChildAt(i), R.id.tv_item_allorder_orderid));
        }
        return ids;
    }
}
