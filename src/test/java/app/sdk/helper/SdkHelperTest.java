/*
 * Writes and reads SdkHelper's preferences, checking defaults, the in-memory cache of written
 * values and a null context. It then checks that hideSystemUi sets the full-screen flags on an
 * activity reached through a wrapper.
 */
package app.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SdkHelper's preferences and their soft cache; the immersive screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {

    @Test
    public void storesPreferencesAndCachesThem() {
        Context context = RuntimeEnvironment.getApplication();
        // The preferences are fresh: the key is absent and the default comes back.
        assertFalse(SdkHelper.hasPreference(context, "shown"));
        assertEquals("none", SdkHelper.getStringPreference(context, "uid", "none"));
        SdkHelper.putPreference(context, "shown", true);
        SdkHelper.putPreference(context, "uid", "u-42");
        assertTrue(SdkHelper.getBooleanPreference(context, "shown", false));
        assertEquals("u-42", SdkHelper.getStringPreference(context, "uid", "none"));
        assertEquals("u-42", SdkHelper.getCachedValue("uid"));
        // A key that was never written is not in the cache.
        assertNull(SdkHelper.getCachedValue("never"));
        // A value equal to the cached one is not written again.
        context.getSharedPreferences("ssp_sdk_helper", Context.MODE_PRIVATE).edit().putString("uid", "changed").commit();
        // The value equals the cached "u-42", so the write is skipped and the stored "changed"
        // survives; the read below therefore comes from storage, not from the cache.
        SdkHelper.putPreference(context, "uid", "u-42");
        assertEquals("changed", SdkHelper.getStringPreference(context, "uid", "none"));
        // A null context gives the default instead of throwing.
        assertEquals(false, SdkHelper.getBooleanPreference(null, "shown", false));
    }

    @Test
    public void hidesTheSystemBarsOfAnActivityAndLeavesOtherContexts() {
        // An application context has no window, so this call is only expected to return without
        // effect.
        SdkHelper.hideSystemUi(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHelper.hideSystemUi(new ContextWrapper(activity));
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Masks the flags so only the two bar flags are compared.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }
}
