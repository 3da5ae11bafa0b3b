/*
 * Checks that ProviderPrefs round-trips a string and a long after init with the application, and
 * that a missing key yields the caller's default for getString and 0 for getLong.
 */
package com.valravan.tpartyutils.utils.sp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prefs through the manifest's RYContentProvider: both types, and a missing key. */
@RunWith(RobolectricTestRunner.class)
public class ProviderPrefsTest {

    @Test
    public void storesAndReadsStringsAndLongs() {
        ProviderPrefs.init(RuntimeEnvironment.getApplication());
        ProviderPrefs.putString("dispatch", "{\"code\":20000}");
        // 1234567890123 lies beyond the int range, so this checks that the whole long is kept.
        ProviderPrefs.putLong("startup", 1234567890123L);

        assertEquals("{\"code\":20000}", ProviderPrefs.getString("dispatch", ""));
        assertEquals(1234567890123L, ProviderPrefs.getLong("startup"));
        assertEquals("none", ProviderPrefs.getString("patch_list", "none"));
        assertEquals(0L, ProviderPrefs.getLong("missing"));
    }
}
