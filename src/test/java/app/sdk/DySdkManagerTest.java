/*
 * Clears DySdkManager's static state and checks that getAdManager refuses before init. It then
 * runs initSdk and checks the flag, the app context, the loader's type and that the same loader
 * comes back each time.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.player.context.AppContext;
import app.sdk.loader.AdLoaderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Start-up of the in-house SDK: the loader only after initSdk, which sets up the logger and the app context. */
@RunWith(RobolectricTestRunner.class)
public class DySdkManagerTest {

    @Test
    public void initSdkStartsTheSdkAndHandsOutTheLoader() {
        Application app = RuntimeEnvironment.getApplication();
        // Statics live for the whole JVM, so without this reset an init from another test would
        // carry over.
        DySdkManager.initialized = false;
        DySdkManager.adManager = null;
        try {
            DySdkManager.getAdManager();
            fail("the loader before init");
        } catch (IllegalArgumentException expected) {
        }

        DySdkConfig.Builder builder = new DySdkConfig.Builder();
        builder.setAppId("standin");
        DySdkManager.initSdk(app, builder.build());

        assertTrue(DySdkManager.initialized);
        assertSame(app, AppContext.context);
        assertTrue(DySdkManager.getAdManager() instanceof AdLoaderImpl);
        assertSame(DySdkManager.getAdManager(), DySdkManager.getAdManager());
        SdkManager.getInstance().log("started");
        // Expects initSdk to have given the logger the tag CALVOMEX.
        assertEquals("started", ShadowLog.getLogsForTag("CALVOMEX").get(0).msg);
    }
}
