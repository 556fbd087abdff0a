package com.peldetix.medicine.views.activitys;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;
import com.peldetix.medicine.lzy.bean.OrderItemBean;
import com.peldetix.medicine.lzy.db.DBOrderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A cart row swipes left to show its delete button, which takes the item out of the order. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {

    @Test
    public void aRowSwipedLeftShowsItsDeleteButton() {
        new DBOrderManager().clear();
        OrderItemBean item = new OrderItemBean();
        item.setId("s3");
        item.setSkuName("布洛芬缓释胶囊 0.3g*20粒");
        item.setSalesPrice("19.80");
        item.setInventory("20");
        item.setBuyNum("1");
        item.setImageId("sku_blf");
        item.setImageEXT("png");
        new DBOrderManager().insert(item);

        AppHost host = new AppHost();
        CreateOrderActivity screen = host.start(CreateOrderActivity.class);
        host.settle(400);
        RecyclerView cart = (RecyclerView) screen.findViewById(R.id.rv_order);
        View row = cart.getChildAt(0);
        View swiped = row.findViewById(R.id.root_layout);
        int deleteWidth = (int) (80 * screen.getResources().getDisplayMetrics().density + 0.5f);

        // A tap leaves the row closed.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = cart.getWidth() * 0.8f;
        touch(cart, MotionEvent.ACTION_DOWN, x, y);
        touch(cart, MotionEvent.ACTION_UP, x, y);
        assertEquals(0, swiped.getScrollX());

        touch(cart, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(cart, MotionEvent.ACTION_MOVE, x - step * deleteWidth * 0.2f, y);
        }
        touch(cart, MotionEvent.ACTION_UP, x - 2 * deleteWidth, y);
        host.settle(400);
        assertEquals(deleteWidth, swiped.getScrollX());

        row.findViewById(R.id.item_del).performClick();
        host.settle(400);
        List<OrderItemBean> order = new DBOrderManager().queryAll();
        assertTrue(order == null || order.isEmpty());
        assertEquals(0, cart.getAdapter().getItemCount());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
