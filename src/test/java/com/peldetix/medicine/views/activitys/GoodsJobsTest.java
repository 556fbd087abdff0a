/*
 * Drives the goods screens through Robolectric's UI: a staff login opens GoodsManagerActivity,
 * whose RecyclerView should show 10 rows, then 11 after scrolling to its end, then 10 again after
 * a pull-down refresh. waitForRows, row and name read a list, pullDown fakes a finger drag on a
 * swipe layout, and openGoods is the shared way in. The first test also opens a product's SKU list
 * and takes a SKU off the shelf through HttpService, putting it back in a finally block. The
 * second pages and searches the whole catalogue in AddGoodActivity and checks that the goods list
 * reloads on back.
 */
package com.peldetix.medicine.views.activitys;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.apiserver.HttpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Goods (issue 11, jobs 1 and 2) from the start, as 李药师, staff of 仁和大药房: 11 products are in
 * stock there and the catalogue holds 12, so both lists page (10 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Waits through host.until until the adapter exists and holds exactly the given count; an
     * adapter not yet set counts as not ready instead of throwing.
     */
    private static void waitForRows(AppHost host, final RecyclerView list, final int rows) {
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a position with no
     * laid-out holder; the 100 ms settle lets the layout pass run before the lookup.
     */
    private static View row(AppHost host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a row's item name, bringing the row on screen through row first.
     */
    private static String name(AppHost host, RecyclerView list, int position) {
        return ((TextView) row(host, list, position).findViewById(R.id.tv_item_name)).getText().toString();
    }

    /** Pulls the list down from its top, as a finger does to refresh it. */
    private static void pullDown(AppHost host, RecyclerView list, View refreshLayout) {
        // The list is brought to its first row first, so the downward drag reads as a refresh and
        // not as a scroll of the list.
        list.scrollToPosition(0);
        host.settle(100);
        long t = SystemClock.uptimeMillis();
        // Touches at the horizontal middle of the layout; the y values are pixels from its top.
        float x = refreshLayout.getWidth() / 2f;
        // One gesture: down at y 10, moves to 60 then 400, up at 400, each 50 ms apart, so the
        // finger travels 390 px.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 60, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 400, 0));
    }

    private static GoodsManagerActivity openGoods(AppHost host) {
        host.logInHome("13800000002").findViewById(R.id.ll_goods_manager).performClick();
        return host.waitFor(GoodsManagerActivity.class);
    }

    @Test
    public void goodsPageWithLoadMoreAndRefreshAndAProductOpensItsSkus() {
        AppHost host = new AppHost();
        GoodsManagerActivity goods = openGoods(host);
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.rv_goods);
        waitForRows(host, list, 10);
        assertEquals("阿莫西林胶囊", name(host, list, 0));

        // A scroll far past the end reaches the last row, which should load the second page and
        // bring the count from 10 to 11.
        list.scrollBy(0, 100000);
        waitForRows(host, list, 11);
        assertEquals("六味地黄丸", name(host, list, 10));

        pullDown(host, list, goods.findViewById(R.id.swipe_layout));
        // The refresh drops the second page, so the count falls back to the first page's 10.
        waitForRows(host, list, 10);

        // The buy button of the row at position 4 opens that product's SKU list.
        row(host, list, 4).findViewById(R.id.tv_buy).performClick();
        final SkuGoodListActivity skus = host.waitFor(SkuGoodListActivity.class);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.texts(skus).contains("蒲地蓝消炎片 0.3g*24片");
            }
        });
        // the pharmacy's own price and stock; the SKU it has none of is left out
        List<String> texts = AppHost.texts(skus);
        // The texts go in the failure message so a failing run shows what was rendered.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0.3g*24片", "¥17.50", "库存16")));
        assertFalse(texts.contains("蒲地蓝消炎片 0.3g*48片"));

        // a refresh shows the same row once; taken off the shelf, it says so and stops its spinner, so the next pull runs too
        RecyclerView skuList = (RecyclerView) skus.findViewById(R.id.rv_goods);
        pullDown(host, skuList, skus.findViewById(R.id.swipe_layout));
        host.settle(300);
        // Exactly one row after the refresh means the reload replaced the list instead of
        // appending to it.
        assertEquals(1, skuList.getAdapter().getItemCount());
        // Answer comes from CashierJobsTest; awaiting it makes the shelf change land before the
        // pulls start.
        CashierJobsTest.Answer off = new CashierJobsTest.Answer();
        HttpService.medicineOff(Config.PHARMACY_ID, "s10", off);
        off.await(host);
        try {
            for (int pull = 0; pull < 2; pull++) {
                // The toast is reset each round, so the second toast is proven to come from the
                // second pull and not to be left over from the first.
                ShadowToast.reset();
                pullDown(host, skuList, skus.findViewById(R.id.swipe_layout));
                StartSteps.untilToast(host, "商品对应的sku已下架");
            }
        } finally {
            // Puts the SKU back on sale even when an assertion above failed, so the shelf change
            // does not carry over into other tests.
            HttpService.medicineOn(Config.PHARMACY_ID, "s10", new CashierJobsTest.Answer());
            host.settle(300);
        }
    }

    @Test
    public void addGoodsSearchesAllMedicinesInPagesOpensASkuListAndTheGoodsReloadOnBack() {
        AppHost host = new AppHost();
        GoodsManagerActivity goods = openGoods(host);
        RecyclerView goodsList = (RecyclerView) goods.findViewById(R.id.rv_goods);
        waitForRows(host, goodsList, 10);
        // The goods list is paged to 11 first, so its reload on back shows as a drop to 10.
        goodsList.scrollBy(0, 100000);
        waitForRows(host, goodsList, 11);

        goods.findViewById(R.id.bt_add).performClick();
        AddGoodActivity add = host.waitFor(AddGoodActivity.class);
        RecyclerView list = (RecyclerView) add.findViewById(R.id.recycler);
        waitForRows(host, list, 10);
        assertEquals("感冒灵颗粒", name(host, list, 4));   // none in stock here: the whole catalogue shows
        list.scrollBy(0, 100000);
        // The catalogue's second page brings the list to 12.
        waitForRows(host, list, 12);

        TextView search = (TextView) add.findViewById(R.id.et_content);
        search.setText("蒲地蓝");
        add.findViewById(R.id.iv_search).performClick();
        // The search narrows the list to a single match, which is opened next.
        waitForRows(host, list, 1);
        row(host, list, 0).performClick();
        final SkuGoodListActivity skus = host.waitFor(SkuGoodListActivity.class);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reached from the catalogue, both SKUs are listed and a zero stock is shown,
                // whereas the goods screen left out the one the pharmacy has none of.
                return AppHost.texts(skus).containsAll(Arrays.asList("蒲地蓝消炎片 0.3g*24片", "蒲地蓝消炎片 0.3g*48片", "库存0"));
            }
        });
        // img_left closes the SKU screen; waiting for AddGoodActivity confirms the return.
        skus.findViewById(R.id.img_left).performClick();
        host.waitFor(AddGoodActivity.class);

        // after a short page, a new search for everything pages again
        search.setText("");
        add.findViewById(R.id.iv_search).performClick();
        waitForRows(host, list, 10);
        list.scrollBy(0, 100000);
        waitForRows(host, list, 12);

        // Leaving with back must return to the goods screen and reload it, so the goods list drops
        // from 11 back to its first 10 rows.
        add.onBackPressed();
        host.waitFor(GoodsManagerActivity.class);
        waitForRows(host, goodsList, 10);
    }
}
