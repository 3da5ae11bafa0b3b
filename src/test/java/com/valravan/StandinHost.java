/*
 * Shared setup for tests that reach the SDK over HTTP. start launches AdServer, merges its entries
 * into the app's manifest metadata, resets the SDK's static encryption and config state and sets
 * up its preferences, helper and credentials; stop shuts down the server, pending HTTP calls and
 * the config manager's thread. await is the polling loop the tests use to wait for asynchronous
 * results.
 */
package com.valravan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.ownassist.data.ConfigFlags;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tpartyutils.warpnet.RyHttpClient;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.AdServer;

/** Starts the ad-server stand-in and the SDK's utilities the way the SDK's init does, pointed at it. */
public final class StandinHost {

    public static AdServer start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server gets a supplier rather than a value, so it reads the "encrypt" preference as
        // it stands at each use.
        AdServer server = AdServer.start(() -> ProviderPrefs.getString("encrypt", ""));
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // metaData is null when the manifest declares none, so a bundle is created before the
        // server's entries are merged in.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putAll(server.metaData());
        // The device's id (on a device System "android_id" reads Secure's; Robolectric keeps them apart).
        Settings.System.putString(app.getContentResolver(), "android_id", "5a7e1d0c9b3f2a41");
        // These static fields outlive a single test in the same process; clearing them makes each
        // init start with no key and no config.
        EncryptConfig.encrypt = null;
        EncryptConfig.encryptReady = false;
        ConfigFlags.enabled = true;
        AdConfigManager.config = null;
        AdConfigManager.configMap = null;
        ProviderPrefs.init(app);
        TPartyHelper.init(app);
        SdkCredentials.appKey = "standin-app";
        SdkCredentials.appId = "standin";
        return server;
    }

    public static void stop(AdServer server) {
        server.stop();
        // Cancels requests still in flight so that none of them reaches the next test's server.
        RyHttpClient.getInstance().cancelAll();
        if (AdConfigManager.instance != null) {
            // Quitting the config manager's looper ends its thread, and dropping the instance
            // leaves the next init to build a new one.
            AdConfigManager.instance.handler.getLooper().quit();
            AdConfigManager.instance = null;
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles before each check, so a condition met by posted work is seen on the first pass;
        // after 10 s without success the test fails.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
