/*
 * Two Robolectric tests log in by phone number through AppHost and click the home screen's helper
 * entry. For one account a CustHelperActivity whose texts include the helper title is expected.
 * For the other, the home screen stays current and a toast asking to certify a pharmacy is
 * expected.
 */
package com.peldetix.medicine.views.activitys;

import com.peldetix.medicine.AppHost;
import com.peldetix.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer helper (issue 11, job 5): it opens from home for a pharmacy's staff, and only for them. */
@RunWith(RobolectricTestRunner.class)
public class CustHelperJobsTest {

    @Test
    public void theHelperOpensFromHomeForAPharmacysStaff() {
        AppHost host = new AppHost();
        host.logInHome("13800000002").findViewById(R.id.ll_helper).performClick();
        assertTrue(AppHost.texts(host.waitFor(CustHelperActivity.class)).contains("客户助手"));
    }

    @Test
    public void aUserWithoutAPharmacyIsToldToCertifyOne() {
        AppHost host = new AppHost();
        MainActivity main = host.logInHome("13800000006");
        main.findViewById(R.id.ll_helper).performClick();
        // The click must leave home on top, and the refusal toast must be its only result.
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("请先认证药店", ShadowToast.getTextOfLatestToast());
    }
}
