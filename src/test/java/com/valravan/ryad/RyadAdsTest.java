/*
 * The SDK's own ads are loaded through ADSdk.getAdLoader at positions 4001 to 4004 and followed to
 * the host's listeners, whose calls are written into events in order. setUp starts a fresh server,
 * inits ADSdk and waits for the config. It then builds an Activity whose content is an empty
 * FrameLayout used as the ad container. The server records impressions at /t/imp/ry-<position> and
 * clicks at /t/clk/ry-<position>; tests await these because reports go out in the background.
 * Exposure only follows a drawn frame, so tests call drawFrame where a real screen would draw.
 */
package com.valravan.ryad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.download.info.ResourceInfo;
import app.sdk.ViewIds;

import com.calvomex.ad.activity.DyWebActivity;
import com.calvomex.downloader.notify.service.DownService;
import com.valravan.StandinHost;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.error.ADError;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.ownassist.data.AdConfigManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AdServer;

/** Own ads (code 20000) from the valravan loader through the ryad plugins to the host's listeners. */
@RunWith(RobolectricTestRunner.class)
public class RyadAdsTest {
    AdServer server;
    Activity activity;
    FrameLayout screen;
    /**
     * A copy-on-write list, so the test thread can read it while listeners add to it from
     * whichever thread they run on.
     */
    final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // From here on, Robolectric reports external storage as mounted to any code that checks
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = StandinHost.start();
        ADSdk.init((Application) RuntimeEnvironment.getApplication(), "standin", "standin-app", null, false);
        // init returns before the config arrives, and every load below needs it.
        StandinHost.await(() -> AdConfigManager.config != null && AdConfigManager.configMap != null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    /** The screen draws a frame (Robolectric draws none by itself). */
    void drawFrame() {
        // The first idle runs what the ad posted to the main looper, the draw fires the screen's
        // draw listeners, and the second idle runs what those listeners posted.
        shadowOf(Looper.getMainLooper()).idle();
        screen.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsCountsDownAndOpensItsLandingPage() throws Exception {
        ADSdk.getAdLoader().loadSplashAD(activity, screen, "4001", new RYSplashADListener() {
            public void adClicked() { events.add("click"); }
            public void adLoadSuccess() { events.add("load"); }
            public void adExposure() { events.add("show"); }
            public void adTick(long skipShowTime) { }
            public void adDismissed() { events.add("close"); }
            public void adError(ADError adError) { events.add("error " + adError.getErrorCode()); }
        }, 5000);
        // The first event is either "load" or an error, whichever comes first.
        StandinHost.await(() -> !events.isEmpty());
        drawFrame();
        // The click lands on the splash image, found by its view id.
        screen.findViewById(ViewIds.iv_splash).performClick();
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DyWebActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/t/ryad/landing.html", landing.getStringExtra("url"));
        // Four seconds let the countdown run out, which gives "close".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("load", "show", "click", "close"), events);
        StandinHost.await(() -> server.received("/t/imp/ry-4001").size() == 1 && server.received("/t/clk/ry-4001").size() == 1);
        // The landing page: a DyWebView that Back steps through.
        DyWebActivity page = Robolectric.buildActivity(DyWebActivity.class, landing).setup().get();
        // The page loads the url it was started with.
        assertEquals(landing.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
        page.webView.loadUrl(server.baseUrl() + "/t/ryad/landing.html#more");
        // Back is handled by the page: the web view steps back from the #more entry to the first
        // url, and no history is left after that.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.webView.canGoBack());
    }

    @Test
    public void nativeAdClickedBeforeItShowsStartsItsDownload() throws Exception {
        final List<MateAd> ads = new CopyOnWriteArrayList<>();
        ADSdk.getAdLoader().loadNativeAD(activity, "4002", new RYNativeADListener() {
            public void onSuccess(List<MateAd> data) { ads.addAll(data); }
            public void adError(ADError adError) { events.add("error " + adError.getErrorCode()); }
        }, new ExpSold.Builder().setAdCount(1).build());
        // If an error arrives instead, ads stays empty and get(0) fails the test.
        StandinHost.await(() -> !ads.isEmpty() || !events.isEmpty());
        MateAd ad = ads.get(0);
        // Title, description and image come from the server's own-ad reply for position 4002.
        assertEquals("Egg Farm", ad.getTitle());
        assertEquals("Raise your own flock", ad.getDescription());
        assertEquals(server.baseUrl() + "/t/ryad/image.png", ad.getImageUrl());
        assertNotNull(ad.getSdkLogo());
        ad.setNativeAdEventListener(new NativeEventListener() {
            public void onADExposed() { events.add("show"); }
            public void onADClicked() { events.add("click"); }
            public void onADError(ADError adError) { events.add("error " + adError.getErrorCode()); }
        });
        FrameLayout card = new FrameLayout(activity);
        screen.addView(card);
        // The ad is bound to the card but not yet drawn, so the click below comes before any
        // exposure.
        ad.bindCustomerAndMainAdView(card, new View(activity));
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking this download ad starts DownService with action "download" and the apk url
        // carried in a ResourceInfo under "downLoadBean".
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownService.class.getName(), download.getComponent().getClassName());
        assertEquals("download", download.getAction());
        assertEquals(server.baseUrl() + "/t/ryad/egg-farm.apk", ((ResourceInfo) download.getSerializableExtra("downLoadBean")).getUrl());
        drawFrame();
        // Drawing afterwards gives the exposure, so "click" comes before "show".
        assertEquals(List.of("click", "show"), events);
        // Both reports are sent even though the click came before the exposure.
        StandinHost.await(() -> server.received("/t/imp/ry-4002").size() == 1 && server.received("/t/clk/ry-4002").size() == 1);
    }

    @Test
    public void bannerAndFullScreenEndInAnError() throws Exception {
        ADSdk.getAdLoader().loadBannerAD(activity, "4003", new RYBannerADListener() {
            public void onLoadSuccess(List<BannerAd> banners) { events.add("banner"); }
            public void adError(ADError adError) { events.add("banner error"); }
        }, new ExpSold.Builder().setAdCount(1).build());
        // Waiting for the banner's outcome first keeps the order of the two events fixed.
        StandinHost.await(() -> events.size() == 1);
        ADSdk.getAdLoader().loadFullScreenAD(activity, "4004", new RYFullScreenADListener() {
            public void onLoadSuccess(FullScreenVideo video) { events.add("fullscreen"); }
            public void adError(ADError adError) { events.add("fullscreen error"); }
        }, new ExpSold.Builder().setAdCount(1).build());
        StandinHost.await(() -> events.size() == 2);
        // Ten more seconds of idling show that no late success arrives after either error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("banner error", "fullscreen error"), events);
    }
}
