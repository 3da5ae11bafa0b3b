/*
 * The toutiao channel is exercised end to end: the server assigns positions 3001 to 3010 to
 * toutiao jobs, loads go through the AdLoaderApi from ADSdk.getAdLoader, and the third-party SDK's
 * results come back to the host's listeners. Every listener is a proxy from record, which writes
 * each call's method name into events and its arguments into args. Tests therefore await calls by
 * name and compare whole sequences. setUp waits for the session key and the config, then builds a
 * FragmentActivity whose controller is kept so a test can pause and resume it. Countdowns, banner
 * slides and video playback are stepped with idleFor on the main looper.
 */
package com.valravan.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravan.StandinHost;
import com.valravan.adrequest.AdLoaderApi;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.error.ADError;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.ownassist.data.AdConfigManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;

/** The toutiao channel's jobs, from AdLoaderImpl's loads to the host's listeners, against the ad-server and Pangle stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoChannelTest {
    private AdServer server;
    /**
     * Kept so a test can pause and resume the activity, as happens when the user leaves it.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private FrameLayout container;
    private AdLoaderApi loader;
    /** Every listener call, by method name, in order; args keeps each one's last arguments. */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * A later call of the same method overwrites the arguments of the earlier one.
     */
    private final Map<String, Object[]> args = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
        ADSdk.init(RuntimeEnvironment.getApplication(), "standin", "standin-app", null, false);
        StandinHost.await(() -> EncryptConfig.encrypt != null && AdConfigManager.config != null);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        loader = ADSdk.getAdLoader();
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    /** A listener of this type that records its calls. */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // Object's own methods also reach the handler; they are answered here by identity, so the
        // SDK can store or print a listener without those calls showing up as events.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, a) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == a[0];
                case "toString":
                    return type.getSimpleName();
            }
            // Arguments are stored before the name is added, so a test that has seen the event in
            // events finds its arguments.
            args.put(method.getName(), a);
            events.add(method.getName());
            return null;
        });
    }

    private void await(String event) throws InterruptedException {
        // Waits for at least one call of that method, not for a new one.
        StandinHost.await(() -> events.contains(event));
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    private <T> T arg(String event) {
        // Returns the first argument of the last call, and throws if the method was never called.
        return (T) args.get(event)[0];
    }

    private long count(String event) {
        return events.stream().filter(event::equals).count();
    }

    /** The box the SDK put over the game's screen: its button, then the ad. */
    private ViewGroup overlay() {
        // The SDK adds its box to the content view after the game's container, so the box is the
        // last child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void splashShowsInTheContainerAndReportsItsEvents() throws Exception {
        loader.loadSplashAD(activity, container, "3001", record(RYSplashADListener.class), 3000);
        await("adExposure");
        // The splash is the container's first child, and the child at index 1 takes the click.
        LinearLayout splash = (LinearLayout) container.getChildAt(0);
        // the click opens the ad's page: the game is paused while the countdown runs out, and
        // the return to it is the dismissal, told once
        splash.getChildAt(1).performClick();
        controller.pause();
        // 6000 ms of idling while paused runs the countdown out; after resume, idling for 0 ms
        // runs what the return posted.
        idleFor(6000);
        controller.resume();
        idleFor(0);
        assertEquals(Arrays.asList("adLoadSuccess", "adExposure", "adClicked", "adDismissed"), events);
        // The click is reported to the server under the bare position code.
        StandinHost.await(() -> server.received("/t/clk/3001").size() == 1);
    }

    @Test
    public void selfRenderedNativeAdIsBoundAndReportsExposureAndClick() throws Exception {
        loader.loadNativeAD(activity, "3002", record(RYNativeADListener.class), new ExpSold.Builder().setAdCount(2).build());
        await("onSuccess");
        List<MateAd> ads = arg("onSuccess");
        // setAdCount(2) gives two ads.
        assertEquals(2, ads.size());
        MateAd ad = ads.get(0);
        // This self-rendered position gives model 1, while the template position 3003 gives 2.
        assertEquals(1, ad.getAdModel());
        assertEquals("Feed ad ttfeed-image #1", ad.getTitle());
        ad.setNativeAdEventListener(record(NativeEventListener.class));
        // Binding to the attached container is enough for the exposure to follow.
        ad.bindCustomerAndMainAdView(container, new TextView(activity));
        await("onADExposed");
        container.performClick();
        await("onADClicked");
        StandinHost.await(() -> server.received("/t/clk/3002").size() == 1);
    }

    @Test
    public void videoFeedAdWithoutIconOrImagesGivesEmptyUrls() throws Exception {
        // Position 3010 is scripted as a self-rendered native job with buyer code ttfeed-video,
        // whose feed ad carries no icon and no images.
        server.data("position 3010 native toutiao buyerPositionCode=ttfeed-video selfRendering=true");
        loader.loadNativeAD(activity, "3010", record(RYNativeADListener.class), new ExpSold.Builder().build());
        await("onSuccess");
        MateAd ad = this.<List<MateAd>>arg("onSuccess").get(0);
        // Missing urls come back as empty strings, not null.
        assertEquals("", ad.getIconUrl());
        assertEquals("", ad.getImageUrl());
    }

    @Test
    public void templateNativeAdRendersIntoItsExpressView() throws Exception {
        loader.loadNativeAD(activity, "3003", record(RYNativeADListener.class), new ExpSold.Builder().setViewAcceptedSize(300, 0).build());
        await("onSuccess");
        MateAd ad = this.<List<MateAd>>arg("onSuccess").get(0);
        assertEquals(2, ad.getAdModel());
        ad.setNativeAdEventListener(record(NativeEventListener.class));
        View view = ad.getExpressAdView();
        container.addView(view);
        // The express view renders only when adRender is called after the view is in the
        // container, and the exposure follows the render.
        ad.adRender();
        await("onADExposed");
        view.performClick();
        await("onADClicked");
    }

    @Test
    public void templateThatFailsToRenderTellsTheHost() throws Exception {
        // Position 3008's template fails to render; the failure arrives on the ad's event
        // listener, not the load listener.
        loader.loadNativeAD(activity, "3008", record(RYNativeADListener.class), new ExpSold.Builder().build());
        await("onSuccess");
        MateAd ad = this.<List<MateAd>>arg("onSuccess").get(0);
        ad.setNativeAdEventListener(record(NativeEventListener.class));
        container.addView(ad.getExpressAdView());
        ad.adRender();
        await("onADError");
        ADError error = arg("onADError");
        assertEquals(20002, error.getErrorCode());
        assertEquals("template render failed", error.getErrorMessage());
    }

    @Test
    public void bannerShowsAndSlidesAtTheIntervalTheHostSet() throws Exception {
        // With self refresh on and an interval of 10, the banner slides to a new ad, with a new
        // exposure, every 10 s.
        ExpSold expSold = new ExpSold.Builder().setSelfRefreshed(true).setRefreshInteval(10).build();
        loader.loadBannerAD(activity, "3004", record(RYBannerADListener.class), expSold);
        await("onLoadSuccess");
        BannerAd banner = this.<List<BannerAd>>arg("onLoadSuccess").get(0);
        banner.setBannerEventListener(record(BannerEventListener.class));
        container.addView(banner.getBannerView());
        await("onAdExposure");
        banner.getBannerView().performClick();
        await("onAdClicked");
        // 9900 ms is just short of 10 s, so there is still one exposure; 100 ms more reaches 10000
        // ms and the second exposure.
        idleFor(9900);
        assertEquals(1, count("onAdExposure"));
        idleFor(100);
        assertEquals(2, count("onAdExposure"));
        // After adDestory, another 10 s passes without a slide.
        banner.adDestory();
        idleFor(10000);
        assertEquals(2, count("onAdExposure"));
    }

    @Test
    public void interactionAdShowsOverTheGameAndReportsItsEvents() throws Exception {
        loader.loadInterActionAD(activity, "3005", record(RYInterActionADListener.class), new ExpSold.Builder().build());
        await("onSuccess");
        InterActAd ad = this.<List<InterActAd>>arg("onSuccess").get(0);
        ad.setInterActEventListener(record(InterActEventListener.class));
        ad.showAd(activity);
        await("onAdShow");
        // Child 1 is the ad and child 0 the button, so the click comes before the dismissal.
        overlay().getChildAt(1).performClick();
        await("onAdClicked");
        overlay().getChildAt(0).performClick();
        await("onAdDismiss");
        // The channel reports at /t/imp/3005 and /t/clk/3005, without the ry- prefix that own ads
        // use.
        StandinHost.await(() -> server.received("/t/imp/3005").size() == 1 && server.received("/t/clk/3005").size() == 1);
    }

    @Test
    public void fullScreenVideoIsReportedOnlyOnceCachedThenPlays() throws Exception {
        loader.loadFullScreenAD(activity, "3006", record(RYFullScreenADListener.class), new ExpSold.Builder().build());
        // loaded: the video caching is the one task left on the main thread
        StandinHost.await(() -> !server.received("/s/req").isEmpty()
                && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Nothing reaches the host while the video is still caching.
        assertTrue(events.isEmpty());
        // 300 ms runs the caching task, and only then is onLoadSuccess called.
        idleFor(300);
        await("onLoadSuccess");
        FullScreenVideo video = arg("onLoadSuccess");
        video.setFullScreenListener(record(FullScreenVideo.FullListener.class));
        video.showFullVideo(activity);
        await("onAdShow");
        overlay().getChildAt(1).performClick();
        await("onAdVideoBarClick");
        // Pressing the button while the video plays skips it, so onSkippedVideo comes before
        // onAdClose.
        overlay().getChildAt(0).performClick();
        await("onAdClose");
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow", "onAdVideoBarClick", "onSkippedVideo", "onAdClose"), events);
    }

    @Test
    public void rewardVideoLoadsCachesPlaysAndVerifiesTheReward() throws Exception {
        ExpSold expSold = new ExpSold.Builder().setRewardName("coins").setRewardCount(10).setUserId("player-1").build();
        loader.loadRewardAD(activity, "3007", record(RYRewardADListener.class), expSold);
        // Unlike the full-screen video, the reward video reports success before caching, then
        // onLoadCached after 300 ms of idling.
        await("onLoadSuccess");
        idleFor(300);
        await("onLoadCached");
        RewardVideo video = arg("onLoadSuccess");
        video.setListener(record(RewardVideo.RewardListener.class));
        video.show(activity);
        await("onAdShow");
        // 15 s of idling plays the video to its end, giving onVideoComplete and then
        // onRewardVerify.
        idleFor(15000);
        await("onRewardVerify");
        // The arguments are the verified flag, followed by the count and name set in ExpSold.
        assertEquals(Arrays.asList(true, 10, "coins"), Arrays.asList(args.get("onRewardVerify")));
        overlay().getChildAt(0).performClick();
        await("onAdClose");
        assertEquals(Arrays.asList("onLoadSuccess", "onLoadCached", "onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), events);
    }

    @Test
    public void pangleErrorsGoToSupplementRoundsAndTheLastOneToTheHost() throws Exception {
        loader.loadNativeAD(activity, "3009", record(RYNativeADListener.class), new ExpSold.Builder().build());
        await("adError");
        // Ten more seconds show that after all rounds failed, only this one call reached the host.
        idleFor(10000);
        assertEquals(Arrays.asList("adError"), events);
        ADError error = arg("adError");
        // Code 20001 and the message naming code id ttnone come from the last failed round.
        assertEquals(20001, error.getErrorCode());
        assertEquals("no ad for code id ttnone", error.getErrorMessage());
        // two rounds at /s/req (each logged with Pangle's error) and the backup round, all given
        // to toutiao and failed by Pangle; the last failure is the host's error
        assertEquals(2, server.received("/s/req").size());
        assertEquals(1, server.received("/s/backup").size());
        // Logs are sent in the background, so the two /s/log hits carrying errCode 20001 are
        // awaited rather than counted at once.
        StandinHost.await(() -> server.received("/s/log").stream().filter(hit -> hit.body.contains("\"errCode\":\"20001\"")).count() == 2);
    }
}
