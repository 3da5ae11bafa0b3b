/*
 * Robolectric tests for the Kuaishou channel that mostly drive ExampleActivity's load method. They
 * check the lines it appends to its events list, each formatted as kind, id and event. Each test
 * starts an AdServer through StandinHost, initialises ADSdk, waits for EncryptConfig.encrypt, then
 * builds the activity. Loads wait on its answered flag, looper time moves with idleFor, and
 * assertReported demands exactly one exposure and one click tracker per position. Two tests call
 * ADSdk's loader directly with inline listeners to inspect the ad objects and the activity
 * lifecycle.
 */
package com.valravan.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cymelor.egg.example.ExampleActivity;
import com.valravan.StandinHost;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.error.ADError;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.NativeEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;

/** The Kuaishou channel as the example host uses it (stubs/host/standin/positions.txt, 2001-2009). */
@RunWith(RobolectricTestRunner.class)
public class KuaishouTest {
    private AdServer server;
    /**
     * Built only after the SDK holds its encryption value. Tests read its events list and answered
     * flag.
     */
    private ExampleActivity game;

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
        ADSdk.init(RuntimeEnvironment.getApplication(), "standin", "standin-app", null, false);
        StandinHost.await(() -> EncryptConfig.encrypt != null);
        game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    private void load(String kind, String id) throws Exception {
        // The game's earlier events are cleared first, so assertEvents sees only this load's
        // lines.
        game.events.clear();
        game.load(kind, id);
        // If answered is still true from an earlier load, this wait can return at once.
        StandinHost.await(() -> game.answered);
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertEvents(String kind, String id, String... events) throws Exception {
        // Waits for at least the expected count, then compares the whole list, so an extra,
        // missing or reordered event all fail. For example, ("splash", "2001", "adExposure")
        // expects "splash 2001 adExposure".
        StandinHost.await(() -> game.events.size() >= events.length);
        List<String> want = new ArrayList<>();
        for (String event : events) {
            want.add(kind + " " + id + " " + event);
        }
        assertEquals(want, game.events);
    }

    private void assertReported(String id) throws Exception {
        // Exactly one hit of each kind is required; a repeated exposure or click keeps the
        // condition false.
        StandinHost.await(() -> server.received("/t/imp/" + id).size() == 1 && server.received("/t/clk/" + id).size() == 1);
    }

    @Test
    public void splashShowsInTheContainerThenIsClickedAndEnds() throws Exception {
        load("splash", "2001");
        // All four asserted events, click and dismissal included, must come within these five
        // seconds of looper time plus the wait in assertEvents.
        idleFor(5000);
        assertEvents("splash", "2001", "adLoadSuccess", "adExposure", "adClicked", "adDismissed");
        assertReported("2001");
    }

    @Test
    public void splashClickedInAFragmentActivityIsDismissedOnceTheGameResumes() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        List<String> events = new ArrayList<>();
        // Only four named events and adError are recorded; ticks are ignored, so the size checks
        // count just these.
        ADSdk.getAdLoader().loadSplashAD(controller.get(), container, "2001", new RYSplashADListener() {
            public void adLoadSuccess() {
                events.add("adLoadSuccess");
            }

            public void adExposure() {
                events.add("adExposure");
            }

            public void adClicked() {
                events.add("adClicked");
            }

            public void adTick(long time) {
            }

            public void adDismissed() {
                events.add("adDismissed");
            }

            public void adError(ADError error) {
                events.add("adError");
            }
        }, 3000);
        // Load success and exposure must both arrive before the click.
        StandinHost.await(() -> events.size() == 2);
        // the click opens the ad's page over the game, which pauses until the player comes back
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        // The splash view's last child is the one tapped.
        splash.getChildAt(splash.getChildCount() - 1).performClick();
        controller.pause();
        idleFor(5000);
        // While paused, five seconds pass with no dismissal.
        assertEquals(Arrays.asList("adLoadSuccess", "adExposure", "adClicked"), events);
        controller.resume();
        controller.pause().resume();
        // idleFor(0) runs tasks already due without advancing time. Dismissal is expected only
        // after the resume, a second pause and resume, and this run.
        idleFor(0);
        assertEquals(Arrays.asList("adLoadSuccess", "adExposure", "adClicked", "adDismissed"), events);
    }

    @Test
    public void selfRenderedNativeIsBoundExposedAndClicked() throws Exception {
        load("native", "2002");
        assertEvents("native", "2002", "onSuccess(Kuaishou ad 2002-1)", "onADExposed", "onADClicked");
        assertReported("2002");
    }

    @Test
    public void nativeVideoPlaysInTheHostsMediaView() throws Exception {
        List<MateAd> ads = new ArrayList<>();
        ADSdk.getAdLoader().loadNativeAD(game, "2006", new RYNativeADListener() {
            public void onSuccess(List<MateAd> list) {
                ads.addAll(list);
            }

            public void adError(ADError error) {
            }
        }, new ExpSold.Builder().setAdCount(1).build());
        StandinHost.await(() -> !ads.isEmpty());
        MateAd ad = ads.get(0);
        // Position 2006 must give material type 3, an empty image list and a non-null SDK logo.
        assertEquals(3, ad.getAdMaterialType());
        assertEquals(0, ad.getImageList().size());
        assertNotNull(ad.getSdkLogo());
        List<String> events = new ArrayList<>();
        ad.setNativeAdEventListener(new NativeEventListener() {
            public void onADExposed() {
                events.add("onADExposed");
            }

            public void onADClicked() {
                events.add("onADClicked");
            }

            public void onADError(ADError error) {
            }
        });
        FrameLayout container = new FrameLayout(game);
        FrameLayout media = new FrameLayout(game);
        container.addView(media);
        game.setContentView(container);
        // Binding must return the host container itself and put exactly one child into the media
        // view.
        assertEquals(container, ad.bindCustomerAndMainAdView(container, media));
        assertEquals(1, media.getChildCount());
        // performClick returns true only if a click listener ran, so this proves binding set one
        // on the container.
        assertTrue(container.performClick());
        // Exposure must come from binding alone, before the click.
        assertEquals(Arrays.asList("onADExposed", "onADClicked"), events);
    }

    @Test
    public void templateNativeFillsTheCacheThatTheNextLoadServes() throws Exception {
        // Calls game.load directly so that the test can wait on the outgoing request rather than
        // on the answer.
        game.load("native", "2003");
        StandinHost.await(() -> server.received("/s/req").size() == 1);
        // A short real-time sleep, then five seconds of looper time, carry the first load past its
        // timeout, which the example records as error 1019.
        Thread.sleep(200);
        idleFor(5000);
        StandinHost.await(() -> game.answered);
        assertEvents("native", "2003", "adError(1019, 广告请求超时)");

        // The second load is served from what the first request filled, so across both loads the
        // server sees only one /s/req.
        load("native", "2003");
        assertEvents("native", "2003", "onSuccess()", "onADExposed", "onADClicked");
        assertEquals(1, server.received("/s/req").size());
    }

    @Test
    public void rewardIsCachedOncePollingFindsItEnabledThenShowsAndRewards() throws Exception {
        load("reward", "2004");
        // After one second of looper time only onLoadSuccess is expected. The remaining events
        // must arrive within the next sixteen seconds.
        idleFor(1000);
        assertEvents("reward", "2004", "onLoadSuccess");
        idleFor(1000);
        idleFor(15000);
        assertEvents("reward", "2004", "onLoadSuccess", "onLoadCached", "onAdShow", "onAdVideoClick",
                "onRewardVerify(true, 0, )", "onVideoComplete");
        assertReported("2004");
    }

    @Test
    public void fullScreenVideoShowsIsClickedAndPlaysToItsEnd() throws Exception {
        load("fullscreen", "2005");
        // Fifteen seconds of looper time let the video run from show to completion.
        idleFor(15000);
        assertEvents("fullscreen", "2005", "onLoadSuccess", "onAdShow", "onAdVideoBarClick", "onVideoComplete");
        assertReported("2005");
    }

    @Test
    public void bannerAndInteractionHaveNoKuaishouPlugin() throws Exception {
        load("banner", "2007");
        // Both banner and interaction end with error 900109 and its message.
        assertEvents("banner", "2007", "adError(900109, 调度配置信息中对应插件不存在,或者三方广告联盟SDK不支持该广告类型)");
        load("interaction", "2008");
        assertEvents("interaction", "2008", "adError(900109, 调度配置信息中对应插件不存在,或者三方广告联盟SDK不支持该广告类型)");
    }

    @Test
    public void sdkErrorBecomesSupplementRoundsUpToTheFinalError() throws Exception {
        load("native", "2009");
        // The SDK's error for position 2009 reaches the listener as code 1002, only after two
        // /s/req requests and one /s/backup request.
        assertEvents("native", "2009", "adError(1002, no native ad for position 2009)");
        assertEquals(2, server.received("/s/req").size());
        assertEquals(1, server.received("/s/backup").size());
    }
}
