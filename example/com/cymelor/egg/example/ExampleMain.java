/*
 * A JUnit test run by Robolectric that wires an AdServer and a TrackingServer to the game and
 * reports what each ad load led to. startServer has to run first, because setUpDevice, called from
 * ExampleApp, reads server. run waits for the SDK's key exchange and config, and for a hot patch
 * if one is requested. For each position it then loads the ad, waits on game.answered, lets the
 * clock run, and drains the activities and services that were started. Every wait goes through
 * runUntil, which idles the main looper, because tasks posted to it otherwise do not run.
 */
package com.cymelor.egg.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.calvomex.ad.activity.DyVideoActivity;

import com.valravan.constant.config.EncryptConfig;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AdServer;
import standin.PatchJar;
import standin.TrackingServer;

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
    static TrackingServer tracking;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server gets a supplier instead of a value, so it reads the app's "encrypt"
        // preference each time it calls it, not once at start.
        server = AdServer.start(() -> ProviderPrefs.getString("encrypt", ""));
        // A hot patch, fetched when the stand-in's config names a patchCdnUrl.
        server.servePatch(1, PatchJar.build());
        // Tracking on in the server's config, and its server (whose AES key setting the app shares).
        server.data("config tkioEnabled true");
        server.data("config tkioAppId example-tkio");
        tracking = TrackingServer.start();
        System.out.println("ad-server stand-in at " + server.baseUrl());
        // The device has the own reward video's media (a 3 s video).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/t/ryad/video.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * What the device holds before the game starts: the game's manifest <meta-data> naming its ad
     * server (the example runs with the app's own manifest, so they are added to its application
     * info here) and the device's id.
     */
    static void setUpDevice(Application app) {
        // The package manager's own mutable ApplicationInfo, so the meta-data written here is what
        // later lookups of the app's info see.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A manifest without <meta-data> leaves metaData null, so a Bundle is created before
        // putAll.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // Overlays the server's entries; a key that is already there is replaced.
        info.metaData.putAll(server.metaData());
        Settings.System.putString(app.getContentResolver(), "android_id", "5a7e1d0c9b3f2a41");
        // The game ran before: the SDK saved the server's config then and reads it as it starts
        // (tracking starts from that saved config).
        ProviderPrefs.init(app);
        try {
            ProviderPrefs.putString("dispatch", server.configJson());
        } catch (Exception e) {
            // configJson can throw a checked exception, which Application.onCreate cannot declare,
            // so it is rethrown unchecked and fails the run.
            throw new IllegalStateException(e);
        }
        // External storage, where the own ads' image cache lives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the game's main thread until the condition holds or ms pass; false if it didn't hold. */
    private static boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        // Polls against the wall clock and sleeps 10 ms between passes. Each pass first runs
        // whatever is due on the main looper, then checks the condition, so even a condition that
        // is already true costs one idle. With ms = 3000 that makes at most about 300 passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The player watches a video ad's screen (an own reward video): the device draws it and readies
     * its surface, the video plays to its end, then the player closes the screen.
     */
    private static void watch(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views and fields
        // exist before they are used.
        DyVideoActivity screen = Robolectric.buildActivity(DyVideoActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // An activity that has not been laid out has zero width and height, and
        // Bitmap.createBitmap rejects a zero size, hence the minimum of 1.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        // Robolectric never makes a surface available by itself, so the texture view's listener is
        // called directly with a 320x480 surface, which lets the player start.
        screen.videoView.player.surface.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        // The result is ignored; the clicks below happen whether or not playback started within 3
        // s.
        runUntil(() -> screen.videoView.player.isPlaying(), 3000);
        // The player taps the ad on its own screen: the detail button opens the landing page.
        screen.detailButton.performClick();
        // 3100 ms of looper time is more than the 3000 ms duration registered in startServer, so
        // the video reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // The close button is tapped only if it becomes visible within 3 s; otherwise the screen
        // is left open.
        if (runUntil(() -> screen.closeButton.getVisibility() == View.VISIBLE, 3000)) {
            screen.closeButton.performClick();
        }
    }

    /**
     * Prints each screen that the load and its tap opened (an own video's screen, which the player
     * then watches, a landing page, a deep link's app).
     */
    private static void opened(Application app) throws InterruptedException {
        // getNextStartedActivity removes each intent it returns and gives null once none are left.
        // Activities that watch starts are picked up by this same loop.
        for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
            String url = opened.getStringExtra("url");
            System.out.println("  opened " + opened.getComponent().getClassName() + (url == null ? "" : " " + url));
            if (DyVideoActivity.class.getName().equals(opened.getComponent().getClassName())) {
                watch(opened);
            }
        }
    }

    @Test
    public void run() throws Exception {
        List<String[]> ads = new ArrayList<>();
        // An empty or blank property means every position the AdServer lists.
        String given = System.getProperty("example.ads", "").trim();
        if (given.isEmpty()) {
            for (AdServer.Position position : server.positions()) {
                ads.add(new String[]{position.id, position.kind});
            }
        } else {
            // Entries are split on whitespace or commas, and each one on ':'. "p1:banner,
            // p2:reward" gives {"p1","banner"} and {"p2","reward"}. An entry without ':' has no
            // kind, and ad[1] below then throws.
            for (String ad : given.split("[\\s,]+")) {
                ads.add(ad.split(":"));
            }
        }
        // By this point ExampleApp has already run, so the SDK has been started and only its
        // network steps are pending.
        ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        System.out.println("SDK started; key exchange and config: "
                + (runUntil(() -> EncryptConfig.encrypt != null && AdConfigManager.config != null, 10000) ? "done" : "not done"));
        // A patch download is expected only if the server sees a request to /patch/dl/ within 1 s.
        // After that, up to 5 s are allowed for the SDK to report the "patched" version name.
        if (runUntil(() -> !server.received("/patch/dl/").isEmpty(), 1000)) {
            System.out.println("hot patch p1.jar " + (runUntil(() -> "patched".equals(DeviceInfo.getSdkVersionName()), 5000)
                    ? "applied: the SDK now reports version " + DeviceInfo.getSdkVersionName() : "not applied"));
        }
        for (String[] ad : ads) {
            System.out.println("load " + ad[1] + " at position " + ad[0]);
            game.load(ad[1], ad[0]);
            if (!runUntil(() -> game.answered, 3000)) {
                // No answer yet: let the SDK's request timeout come.
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 6000);
                // A second 3 s wait, after the clock has moved; if this fails too, the run moves
                // on to what was opened.
                runUntil(() -> game.answered, 3000);
            }
            opened(game.getApplication());
            // The player watches the ad: the game's clock runs on (a splash shows for seconds, a
            // video plays to its end).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            // The shown ad's reports (exposure and click logs, tracker URLs) go out meanwhile.
            runUntil(() -> false, 500);
            // A second drain catches the screens started during the 20 s of looper time.
            opened(game.getApplication());
            // Each download that a tap started.
            for (Intent opened; (opened = shadowOf(game.getApplication()).getNextStartedService()) != null; ) {
                System.out.println("  started " + opened.getComponent().getClassName() + " " + opened.getAction());
            }
        }
        System.out.println("What the ad-server stand-in recorded:");
        System.out.print(server.record());
        System.out.println("What the tracking stand-in recorded:");
        // poll returns null once the queue is empty, which ends the loop.
        for (Object event; (event = tracking.events.poll()) != null; ) {
            System.out.println("  " + event);
        }
    }
}
