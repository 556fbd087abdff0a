/*
 * Puts a ProductAttrsAdapter in a RecyclerView inside a real activity, taps value views found by
 * their text, and checks which values stay enabled and what arrays reach the SKUInterface
 * callbacks. Small builders make the data: a group is a tab id, a name and its values, and a SKU
 * carries one tab value per group under the same tab ids. The second test fills twenty groups into
 * a short list and scrolls through them, so rows are reused and bound again.
 */
package com.peldetix.medicine.lzy.widget.sku;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SKU picker offers only the values that some SKU has together with the values already
 * chosen, and reports the chosen values, one per group.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAttrsAdapterTest {

    /**
     * Both callbacks append here, so index i holds the i-th report whichever callback made it.
     * Copies are stored so a later change to a passed array cannot alter an earlier entry.
     */
    private final List<String[]> reported = new ArrayList<>();

    @Test
    public void choosingAValueLeavesOnlyTheValuesOfSkusThatHaveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Vitamin C as three SKUs: 60 tablets orange, 60 tablets lemon, 100 tablets orange.
        List<ProductAttrsBean.StockProductBean> skus = Arrays.asList(
                sku("60片", "香橙"), sku("60片", "柠檬"), sku("100片", "香橙"));
        List<ProductAttrsBean.AttributesBean> groups = Arrays.asList(
                group(1, "规格", "60片", "100片"), group(2, "口味", "香橙", "柠檬"));
        ProductAttrsAdapter adapter = new ProductAttrsAdapter(activity, groups, skus);
        adapter.setSKUInterface(new SKUInterface() {
            @Override
            public void selectedAttribute(String[] selectedValues) {
                reported.add(selectedValues.clone());
            }

            @Override
            public void uncheckAttribute(String[] unCheckedValues) {
                reported.add(unCheckedValues.clone());
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs the pending layout so the group rows exist before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();

        value(list, 0, "100片").performClick();
        // One entry per group in group order; a group with nothing picked reports "".
        assertArrayEquals(new String[]{"100片", ""}, reported.get(0));
        // With 100片 chosen, only the 100-tablet orange SKU matches, so lemon is disabled and
        // orange stays enabled.
        assertFalse(value(list, 1, "柠檬").isEnabled());
        assertTrue(value(list, 1, "香橙").isEnabled());

        value(list, 1, "香橙").performClick();
        assertArrayEquals(new String[]{"100片", "香橙"}, reported.get(1));

        // Going back to 60 tablets opens lemon again.
        value(list, 0, "60片").performClick();
        // Switching the first group's pick keeps the flavour already picked in the report.
        assertArrayEquals(new String[]{"60片", "香橙"}, reported.get(2));
        assertTrue(value(list, 1, "柠檬").isEnabled());
    }

    /** A product with many spec keys: a group scrolled back into view shows its values once. */
    @Test
    public void aGroupShownAgainAfterScrollingHasItsValuesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProductAttrsBean.AttributesBean> groups = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            // Every group gets the same two values, so each bound row should hold exactly two
            // value views.
            groups.add(group(i, "规格" + i, "甲", "乙"));
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The single SKU's tab ids 1 and 2 match only the first two groups; this test counts value
        // views and does not check which are enabled.
        list.setAdapter(new ProductAttrsAdapter(activity, groups, Arrays.asList(sku("60片", "香橙"))));
        // A height of 300 leaves room for only a few rows, so scrolling down and back binds reused
        // row views to other positions.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A count above two would mean values from an earlier binding were still in the row.
            assertEquals(2, ((ViewGroup) list.getChildAt(i).findViewById(R.id.vg_skuItem)).getChildCount());
        }
    }

    /**
     * group is a child index, which equals the group's position only while the list is unscrolled
     * and every group row is laid out. A missing value fails with its text.
     */
    private static TextView value(RecyclerView list, int group, String text) {
        ViewGroup values = (ViewGroup) list.getChildAt(group).findViewById(R.id.vg_skuItem);
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView value = (TextView) values.getChildAt(i);
            if (text.equals(value.getText().toString())) {
                return value;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static ProductAttrsBean.AttributesBean group(int id, String name, String... values) {
        ProductAttrsBean.AttributesBean group = new ProductAttrsBean.AttributesBean();
        group.setTabID(id);
        group.setTabName(name);
        group.setAttributesItem(Arrays.asList(values));
        return group;
    }

    /**
     * Size goes under tab 1 and flavour under tab 2, matching the ids given to the groups built in
     * the first test.
     */
    private static ProductAttrsBean.StockProductBean sku(String size, String flavour) {
        ProductAttrsBean.StockProductBean sku = new ProductAttrsBean.StockProductBean();
        sku.setProductInfo(Arrays.asList(info(1, "规格", size), info(2, "口味", flavour)));
        return sku;
    }

    private static ProductAttrsBean.StockProductBean.ProductInfoBean info(int id, String name, String value) {
        ProductAttrsBean.StockProductBean.ProductInfoBean info = new ProductAttrsBean.StockProductBean.ProductInfoBean();
        info.setTabID(id);
        info.setTabName(name);
        info.setTabValue(value);
        return info;
    }
}
