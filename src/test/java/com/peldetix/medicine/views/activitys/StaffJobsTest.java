package com.peldetix.medicine.views.activitys;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.peldetix.medicine.views.activitys.ShopStaffSteps.RUN;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.bind;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.confirm;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.register;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.rows;
import static com.peldetix.medicine.views.activitys.ShopStaffSteps.tap;
import static org.junit.Assert.assertEquals;

/** Issue 10, jobs 4-5: the staff list, a staff member, adding staff; each from the log-in of p2's manager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")     // a tall screen: a page of ten rows and the footer show at once
public class StaffJobsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own host.
     */
    private AppHost host = new AppHost();

    /** Home, shop, staff list; then searches the given text. */
    private DoctorListManagerActivity staffList(String search) {
        tap(host.logInHome("13800000005").findViewById(R.id.ll_shop_manager));
        tap(host.waitFor(ShopManagerActivity.class).findViewById(R.id.rl_shop_doctor));
        DoctorListManagerActivity list = host.waitFor(DoctorListManagerActivity.class);
        host.settle(300);
        // Searching by this run's prefix keeps accounts from other runs out of the list.
        search(list, search);
        return list;
    }

    private void search(android.app.Activity screen, String text) {
        ((TextView) screen.findViewById(R.id.et_content)).setText(text);
        tap(screen.findViewById(R.id.iv_search));
        host.settle(300);
    }

    /** Waits until the list shows these rows (by name, which is the mobile for new accounts). */
    private void shows(final RecyclerView list, final String... names) {
        host.until(new Callable<Boolean>() {
            public Boolean call() {
                // Compares in order and exactly; with no names it waits for an empty list.
                return rows(list).equals(Arrays.asList(names));
            }
        });
    }

    private static String[] mobiles(char group, int from, int to) {
        // Inclusive range: ('1', 2, 11) gives ten mobiles.
        String[] out = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            out[i - from] = RUN + group + String.format("%03d", i);
        }
        return out;
    }

    /** The text of the list's footer. */
    private static String footer(RecyclerView list) {
        // The footer is the list's last child; the tall screen keeps it laid out with a full page.
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_footer)).getText().toString();
    }

    /** The state shown in the list's only row. */
    private static String state(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString();
    }

    /** Drags the list up by half its height, as a finger pushing it on at its end. */
    private void pushUp(ViewGroup view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // With a height of 1000: down at 750, five moves to 650 ... 250, up at 250.
        float y = view.getHeight() * 0.75f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - view.getHeight() * 0.1f * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - view.getHeight() * 0.5f, 0));
        // Long enough for the next page's request to answer.
        host.settle(1500);
    }

    /** Ends a pull at the list's top as the refresh layout does: it calls its listener (Robolectric draws no frames to run its spinner). */
    private void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Depends on the support library's private field name; a null listener throws here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        host.settle(1500);
    }

    @Test
    public void staffListHasTabsSearchAndPaging() throws ReflectiveOperationException {
        // Eleven accounts, one more than a page, with the first one disabled.
        bind("13800000005", "p2", register('1', 11), 1);
        DoctorListManagerActivity screen = staffList(RUN + "1");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tab_doctor);
        shows(list, mobiles('1', 1, 10));
        assertEquals("上拉加载更多", footer(list));
        // The first tab starts selected, shown in the primary dark colour.
        assertEquals(screen.getResources().getColor(R.color.colorPrimaryDark), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        tap(tabs.getChildAt(2));                        // 冻结: the one disabled
        shows(list, mobiles('1', 1, 1));
        assertEquals("没有更多了", footer(list));
        tap(tabs.getChildAt(1));                        // 正常: the ten others, a full page
        shows(list, mobiles('1', 2, 11));
        assertEquals("上拉加载更多", footer(list));
        tap(tabs.getChildAt(0));                        // 全部: a full page, the rest at the end
        shows(list, mobiles('1', 1, 10));
        pushUp(list);
        shows(list, mobiles('1', 1, 11));
        assertEquals("没有更多了", footer(list));

        // a row opens the staff member; back on the list, it shows the first page again
        tap(list.getChildAt(10));
        tap(host.waitFor(DoctorInfoActivity.class).findViewById(R.id.img_left));
        host.waitFor(DoctorListManagerActivity.class);
        shows(list, mobiles('1', 1, 10));
        // after the last page, a pull-to-refresh brings a full first page: the footer offers more again
        pushUp(list);
        shows(list, mobiles('1', 1, 11));
        pullToRefresh((SwipeRefreshLayout) screen.findViewById(R.id.swipe_layout));
        shows(list, mobiles('1', 1, 10));
        assertEquals("上拉加载更多", footer(list));
    }

    @Test
    public void aPullAfterAFailedFirstLoadShowsTheStaff() throws ReflectiveOperationException {
        bind("13800000005", "p2", register('4', 1), 0);
        tap(host.logInHome("13800000005").findViewById(R.id.ll_shop_manager));
        final ShopManagerActivity shop = host.waitFor(ShopManagerActivity.class);
        // Only the tap that opens the list runs without a network.
        StartSteps.offline(host, new Runnable() {      // the first load fails
            @Override
            public void run() {
                tap(shop.findViewById(R.id.rl_shop_doctor));
            }
        });
        DoctorListManagerActivity screen = host.waitFor(DoctorListManagerActivity.class);
        ((TextView) screen.findViewById(R.id.et_content)).setText(RUN + "4");
        pullToRefresh((SwipeRefreshLayout) screen.findViewById(R.id.swipe_layout));
        shows((RecyclerView) screen.findViewById(R.id.recycler), mobiles('4', 1, 1));
    }

    @Test
    public void aStaffMemberIsDisabledEnabledAndUnbound() {
        bind("13800000005", "p2", register('2', 1), 0);
        final RecyclerView list = (RecyclerView) staffList(RUN + "2").findViewById(R.id.recycler);
        shows(list, mobiles('2', 1, 1));
        assertEquals("启用", state(list));
        // The first pass disables the member and the second enables it again; each time the list
        // shows the new state too.
        for (final String next : new String[]{"禁用", "启用"}) {
            tap(list.getChildAt(0));
            final DoctorInfoActivity info = host.waitFor(DoctorInfoActivity.class);
            tap(info.findViewById(R.id.ll_state));
            confirm("确定");
            host.until(new Callable<Boolean>() {
                public Boolean call() {
                    return next.equals(((TextView) info.findViewById(R.id.tv_state)).getText().toString());
                }
            });
            tap(info.findViewById(R.id.img_left));
            host.waitFor(DoctorListManagerActivity.class);
            host.until(new Callable<Boolean>() {
                public Boolean call() {
                    return next.equals(state(list));
                }
            });
        }
        tap(list.getChildAt(0));
        tap(host.waitFor(DoctorInfoActivity.class).findViewById(R.id.bt_disbind));
        confirm("确定");
        host.waitFor(DoctorListManagerActivity.class);
        assertEquals("成功解绑", ShadowToast.getTextOfLatestToast());
        // After the unbind the search finds no rows.
        shows(list);
    }

    @Test
    public void addingStaffBindsOneFoundAmongThoseNotYetStaff() {
        // Registered but never bound, so all twelve are among those not yet staff.
        register('3', 12);
        // An empty search; the add screen has its own search below.
        tap(staffList("").findViewById(R.id.tv_right));
        AddDoctorActivity add = host.waitFor(AddDoctorActivity.class);
        RecyclerView found = (RecyclerView) add.findViewById(R.id.rv_doctors);
        search(add, RUN + "3");
        shows(found, mobiles('3', 1, 10));
        pushUp((ViewGroup) add.findViewById(R.id.easylayout));
        shows(found, mobiles('3', 1, 12));

        tap(found.getChildAt(0).findViewById(R.id.bt_add));
        // The bound account drops out, and the reload shows a new first page of ten.
        shows(found, mobiles('3', 2, 11));
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        // the reload after binding is a full page: load-more is on again
        pushUp((ViewGroup) add.findViewById(R.id.easylayout));
        shows(found, mobiles('3', 2, 12));
        tap(add.findViewById(R.id.img_left));
        DoctorListManagerActivity screen = host.waitFor(DoctorListManagerActivity.class);
        search(screen, RUN + "3");
        // The one account bound on the add screen is now staff.
        shows((RecyclerView) screen.findViewById(R.id.recycler), mobiles('3', 1, 1));
    }
}
