/*
 * Checks the cart table and the held-order tables against a database emptied before each test. Two
 * helpers build a cart row and read a row's count by SKU id. One test adds, updates and deletes
 * cart rows. The other copies a whole cart into a held order and clears the cart, then copies the
 * held items back and deletes the held order by its link id.
 */
package com.peldetix.medicine.lzy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldetix.medicine.lzy.bean.HandItemBean;
import com.peldetix.medicine.lzy.bean.HandOrderBean;
import com.peldetix.medicine.lzy.bean.OrderItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The cashier's cart rows and held orders, kept by DBOrderManager and DBHandOrderManager in the
 * database that DBHelper opens from XUtil's config.
 */
@RunWith(RobolectricTestRunner.class)
public class CartDbTest {

    /**
     * Row counts below assume an empty start, so rows written by an earlier test must not remain.
     */
    @Before
    public void emptyDb() {
        DBHelper.clear();
    }

    /**
     * The other fields derive from the SKU id: "s1" gives the name "sku s1" and the product id
     * "prs1". Stock is fixed at "10".
     */
    private static OrderItemBean row(String skuId, String price, String num) {
        OrderItemBean bean = new OrderItemBean();
        bean.setId(skuId);
        bean.setSkuName("sku " + skuId);
        bean.setProductID("pr" + skuId);
        bean.setSalesPrice(price);
        bean.setInventory("10");
        bean.setBuyNum(num);
        return bean;
    }

    /**
     * Gives the count of the first row with that id, or null when none matches, so a missing row
     * fails the assertEquals instead of throwing.
     */
    private static String numOf(List<OrderItemBean> rows, String skuId) {
        for (OrderItemBean bean : rows) {
            if (skuId.equals(bean.getId())) return bean.getBuyNum();
        }
        return null;
    }

    @Test
    public void cartRowsAreAddedCountedAndDeleted() {
        DBOrderManager cart = new DBOrderManager();
        cart.insert(row("s1", "12.50", "1"));
        cart.insert(row("s3", "19.80", "2"));
        assertEquals(2, cart.queryAll().size());

        cart.update("s1", "3");
        assertEquals("3", numOf(cart.queryAll(), "s1"));

        cart.delete("s3");
        List<OrderItemBean> rows = cart.queryAll();
        assertEquals(1, rows.size());
        assertEquals("s1", rows.get(0).getId());
    }

    @Test
    public void heldCartIsRestored() {
        DBOrderManager cart = new DBOrderManager();
        cart.insert(row("s1", "12.50", "2"));
        cart.insert(row("s3", "19.80", "1"));

        DBHandOrderManager held = new DBHandOrderManager();
        // The whole cart list goes in one insert, and exactly one held order comes back, so one
        // insert makes one order for all its rows.
        held.insert(cart.queryAll());
        cart.clear();
        List<HandOrderBean> orders = held.queryAll();
        assertEquals(1, orders.size());
        // The link id ties the held order to its items; queryItemAll and deleteAll are both keyed
        // by it.
        String linkId = orders.get(0).getLinkId();

        List<HandItemBean> items = held.queryItemAll(linkId);
        cart.insertAll(items);
        held.deleteAll(linkId);

        List<OrderItemBean> rows = cart.queryAll();
        assertEquals(2, rows.size());
        assertEquals("2", numOf(rows, "s1"));
        assertEquals("1", numOf(rows, "s3"));
        // deleteAll removes the order entry as well as its items, since no held order is left.
        assertTrue(held.queryAll().isEmpty());
    }
}
