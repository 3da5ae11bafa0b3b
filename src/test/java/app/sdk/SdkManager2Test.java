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
public class SdkManager2Test {

    @Test
    public void initSdkStartsTheSdkAndHandsOutTheLoader() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager2.initialized = false;
        SdkManager2.adManager = null;
        try {
            SdkManager2.getAdManager();
            fail("the loader before init");
        } catch (IllegalArgumentException expected) {
        }

        SdkConfig2.Builder builder = new SdkConfig2.Builder();
        builder.setAppId("standin");
        SdkManager2.initSdk(app, builder.build());

        assertTrue(SdkManager2.initialized);
        assertSame(app, AppContext.context);
        assertTrue(SdkManager2.getAdManager() instanceof AdLoaderImpl);
        assertSame(SdkManager2.getAdManager(), SdkManager2.getAdManager());
        SdkManager.getInstance().log("started");
        assertEquals("started", ShadowLog.getLogsForTag("CALVOMEX").get(0).msg);
    }
}
