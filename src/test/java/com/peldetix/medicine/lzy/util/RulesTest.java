/*
 * Checks two rules: SystemUpdateUtils.update records in AppManager whether the server's version is
 * newer than the installed one, and DateUtil.getSaleState turns an opening and a closing time,
 * written "[HH,MM]", into an open or closed label.
 */
package com.peldetix.medicine.lzy.util;

import com.peldetix.medicine.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules behind the home screen's update prompt and the open/closed state of a pharmacy. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aNewerServerVersionFlagsAnUpdateAndAnOlderOrEqualOneDoesNot() {
        SystemUpdateUtils.update("3.3.0", "3.4.0");
        assertTrue(AppManager.getBoolean("isUpdate"));
        assertEquals("3.4.0", AppManager.getApkVersion());
        // Each call overwrites the flag, so false right after true shows that an older version
        // clears it.
        SystemUpdateUtils.update("3.3.0", "3.2.9");
        assertFalse(AppManager.getBoolean("isUpdate"));
        // segments compare as numbers, whatever their width
        SystemUpdateUtils.update("3.3.0", "2.10.0");
        assertFalse(AppManager.getBoolean("isUpdate"));
        // Against "3.3.0", the second segment 10 is greater than 3, so this is an update even
        // though "3.10" is shorter and sorts lower as text.
        SystemUpdateUtils.update("3.3.0", "3.10");
        assertTrue(AppManager.getBoolean("isUpdate"));
    }

    @Test
    public void aPharmacyIsOpenOnlyWithinItsHours() {
        assertEquals("营业中", DateUtil.getSaleState("[00,00]", "[23,59]"));
        // The closed case picks a window that cannot contain the current hour: an afternoon window
        // in the morning, an early-morning window after noon.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        assertEquals("未营业", morning ? DateUtil.getSaleState("[13,00]", "[14,00]")
                : DateUtil.getSaleState("[01,00]", "[02,00]"));
    }
}
