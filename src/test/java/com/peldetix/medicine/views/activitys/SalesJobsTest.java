/*
 * Walks the sales area from a logged-in home screen. The sales row opens SaleManagerActivity, and
 * the test polls until both statistics headings are drawn. The top-right icon then leads to the
 * goods-on-shelf screen, and its choose-goods link leads to the goods choice, whose title is
 * asserted.
 */
package com.peldetix.medicine.views.activitys;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Sales (issue 11, job 3) from the start, as staff of 仁和大药房. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {

    @Test
    public void salesOpenWithTheirListAndLeadToGoodsOnShelfAndTheGoodsChoice() {
        AppHost host = new AppHost();
        host.logInHome("13800000002").findViewById(R.id.ll_sales).performClick();
        final SaleManagerActivity sales = host.waitFor(SaleManagerActivity.class);
        host.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.texts(sales).containsAll(Arrays.asList("销售统计", "金额统计"));
            }
        });

        sales.findViewById(R.id.img_right).performClick();
        GoodsUpActivity up = host.waitFor(GoodsUpActivity.class);
        up.findViewById(R.id.tv_choose_good).performClick();
        assertTrue(AppHost.texts(host.waitFor(GoodsChooseActivity.class)).contains("选择商品"));
    }
}
