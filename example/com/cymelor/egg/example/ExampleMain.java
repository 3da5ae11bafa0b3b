package com.cymelor.egg.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.valravan.constant.config.EncryptConfig;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AdServer;

/**
 * Runs the example: the ad-server stand-in, then the game (ExampleApp, which starts the SDK, and
 * ExampleActivity), which loads each position it is given and does the player's part; at the end
 * it prints what the stand-in recorded. Positions: -Dexample.ads="<id>:<kind> ..." (kinds splash,
 * native, banner, interaction, reward, fullscreen), by default every position of the stand-in's
 * data. Started by README's command, not by the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleMain {
    static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServer.start(() -> ProviderPrefs.getString("encrypt", ""));
        System.out.println("ad-server stand-in at " + server.baseUrl());
    }

    /**
     * What the device holds before the game starts: the game's manifest <meta-data> naming its ad
     * server (the example runs with the app's own manifest, so they are added to its application
     * info here) and the device's id.
     */
    static void setUpDevice(Application app) {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putAll(server.metaData());
        Settings.System.putString(app.getContentResolver(), "android_id", "5a7e1d0c9b3f2a41");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the game's main thread until the condition holds or ms pass; false if it didn't hold. */
    private static boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        List<String[]> ads = new ArrayList<>();
        String given = System.getProperty("example.ads", "").trim();
        if (given.isEmpty()) {
            for (AdServer.Position position : server.positions()) {
                ads.add(new String[]{position.id, position.kind});
            }
        } else {
            for (String ad : given.split("[\\s,]+")) {
                ads.add(ad.split(":"));
            }
        }
        ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        System.out.println("SDK started; key exchange and config: "
                + (runUntil(() -> EncryptConfig.encrypt != null && AdConfigManager.config != null, 10000) ? "done" : "not done"));
        for (String[] ad : ads) {
            System.out.println("load " + ad[1] + " at position " + ad[0]);
            game.load(ad[1], ad[0]);
            if (!runUntil(() -> game.answered, 3000)) {
                // No answer yet: let the SDK's request timeout come.
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 6000);
                runUntil(() -> game.answered, 3000);
            }
            // The shown ad's reports (exposure and click logs, tracker URLs) go out meanwhile.
            runUntil(() -> false, 500);
        }
        System.out.println("What the ad-server stand-in recorded:");
        System.out.print(server.record());
    }
}
