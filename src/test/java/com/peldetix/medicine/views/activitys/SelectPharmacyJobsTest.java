/*
 * Follows a user who works in two pharmacies across three starts of one app host. The first log-in
 * reaches the pharmacy choice and waits for the token. The second start shows the choice again,
 * because nothing was chosen yet. Choosing row 1 must set the pharmacy id to p2, show the model
 * view and put that pharmacy's name on home. The third start goes straight to home, with p2 read
 * back from AppManager.
 */
package com.peldetix.medicine.views.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.AppManager;
import com.peldetix.medicine.Config;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: choose the pharmacy, for a user who works in several (13800000004: p1 and p2). */
@RunWith(RobolectricTestRunner.class)
public class SelectPharmacyJobsTest {

    @Test
    public void theChosenPharmacyOpensHomeAndIsRememberedForTheNextStart() {
        AppHost host = StartSteps.start();
        StartSteps.logIn(host, "13800000004", "123456");
        host.waitFor(SelectPharmacyActivity.class);
        // The next start happens only once the token is stored, so the choice screen can appear
        // without a new log-in.
        StartSteps.untilToken(host);

        // the next start, nothing chosen yet: the choice again
        host = StartSteps.start();
        SelectPharmacyActivity select = host.waitFor(SelectPharmacyActivity.class);
        assertTrue(AppHost.texts(select).containsAll(java.util.Arrays.asList("仁和大药房", "康宁药店")));
        ((RecyclerView) select.findViewById(R.id.rv_pharmacy)).getChildAt(1).performClick();
        Config.PHARMACY_MANAGER = true; // the chosen one's flag must replace whatever was there
        StartSteps.click(select, R.id.bt_choose);
        MainActivity main = host.waitFor(MainActivity.class);
        assertEquals("p2", Config.PHARMACY_ID);
        assertEquals(View.VISIBLE, main.findViewById(R.id.model).getVisibility());
        StartSteps.untilText(host, (TextView) main.findViewById(R.id.tv_shop_name), "康宁药店");

        host = StartSteps.start();
        main = host.waitFor(MainActivity.class);
        assertEquals("p2", AppManager.getPharmacyId());
        StartSteps.untilText(host, (TextView) main.findViewById(R.id.tv_shop_name), "康宁药店");
    }
}
