package com.valravan.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valravan.StandinHost;
import com.valravan.adrequest.AdLoaderApi;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.error.ADError;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;

/** The Kuaishou channel's jobs, from AdLoaderImpl's loads to the host's listener, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class KuaishouTest {
    private AdServer server;
    private Activity activity;
    private FrameLayout container;
    private AdLoaderApi loader;
    private final Recorder host = new Recorder();

    /** The host's listeners: records each call by name. */
    static class Recorder implements RYSplashADListener, RYNativeADListener, RYRewardADListener, RYFullScreenADListener,
            NativeEventListener, RewardVideo.RewardListener, FullScreenVideo.FullListener {
        final List<String> calls = new ArrayList<>();
        final List<MateAd> ads = new ArrayList<>();
        RewardVideo rewardVideo;
        FullScreenVideo fullScreenVideo;

        public void adError(ADError error) {
            calls.add("adError " + error.getErrorCode());
        }

        public void adLoadSuccess() {
            calls.add("adLoadSuccess");
        }

        public void adExposure() {
            calls.add("adExposure");
        }

        public void adClicked() {
            calls.add("adClicked");
        }

        public void adTick(long time) {
            calls.add("adTick");
        }

        public void adDismissed() {
            calls.add("adDismissed");
        }

        public void onSuccess(List<MateAd> list) {
            calls.add("onSuccess " + list.size());
            ads.addAll(list);
        }

        public void onADExposed() {
            calls.add("onADExposed");
        }

        public void onADClicked() {
            calls.add("onADClicked");
        }

        public void onADError(ADError error) {
            calls.add("onADError");
        }

        public void onLoadSuccess(RewardVideo video) {
            calls.add("onLoadSuccess");
            rewardVideo = video;
        }

        public void onLoadCached() {
            calls.add("onLoadCached");
        }

        public void onLoadSuccess(FullScreenVideo video) {
            calls.add("onLoadSuccess");
            fullScreenVideo = video;
        }

        public void onAdShow() {
            calls.add("onAdShow");
        }

        public void onAdVideoClick() {
            calls.add("onAdVideoClick");
        }

        public void onAdVideoBarClick() {
            calls.add("onAdVideoBarClick");
        }

        public void onAdClose() {
            calls.add("onAdClose");
        }

        public void onVideoComplete() {
            calls.add("onVideoComplete");
        }

        public void onVideoError() {
            calls.add("onVideoError");
        }

        public void onSkippedVideo() {
            calls.add("onSkippedVideo");
        }

        public void onRewardVerify(boolean verify, int amount, String name) {
            calls.add("onRewardVerify " + verify);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
        ADSdk.init(RuntimeEnvironment.getApplication(), "standin", "standin-app", null, false);
        StandinHost.await(() -> EncryptConfig.encrypt != null);
        activity = Robolectric.setupActivity(Activity.class);
        container = new FrameLayout(activity);
        activity.setContentView(container);
        loader = ADSdk.getAdLoader();
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    private void await(int calls) throws InterruptedException {
        StandinHost.await(() -> host.calls.size() >= calls);
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user taps the ad's creative, or one of its controls by tag. */
    private void tap(ViewGroup adView, String control) {
        View target = control != null ? adView.findViewWithTag(control) : adView.getChildAt(adView.getChildCount() - 1);
        assertTrue(target.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup shownAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private void awaitHit(String path) throws InterruptedException {
        StandinHost.await(() -> !server.received(path).isEmpty());
    }

    @Test
    public void splashShowsInTheContainerAndReportsClickExposureAndDismiss() throws Exception {
        loader.loadSplashAD(activity, container, "2001", host, 3000);
        await(1);
        assertEquals("[adLoadSuccess]", host.calls.toString());
        tap((ViewGroup) container.getChildAt(0), null);
        idleFor(5000);
        assertEquals("[adLoadSuccess, adClicked, adExposure, adDismissed]", host.calls.toString());
        awaitHit("/t/imp/2001");
    }

    @Test
    public void selfRenderedNativeGivesItsDataAndReportsExposureAndClick() throws Exception {
        loader.loadNativeAD(activity, "2002", host, new ExpSold.Builder().setAdCount(2).build());
        await(1);
        assertEquals("[onSuccess 2]", host.calls.toString());
        MateAd ad = host.ads.get(0);
        assertEquals("Kuaishou ad 2002-1", ad.getTitle());
        assertEquals(1, ad.getAdMaterialType());
        assertEquals(1, ad.getImageList().size());
        assertNotNull(ad.getSdkLogo());
        ad.setNativeAdEventListener(host);
        assertTrue(ad.bindCustomerAndMainAdView(container, new TextView(activity)) == container);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.performClick());
        assertEquals("[onSuccess 2, onADExposed, onADClicked]", host.calls.toString());
        awaitHit("/t/imp/2002");
        awaitHit("/t/clk/2002");
    }

    @Test
    public void nativeVideoPlaysInTheHostsMediaView() throws Exception {
        loader.loadNativeAD(activity, "2006", host, new ExpSold.Builder().setAdCount(1).build());
        await(1);
        MateAd ad = host.ads.get(0);
        assertEquals(3, ad.getAdMaterialType());
        FrameLayout media = new FrameLayout(activity);
        container.addView(media);
        ad.setNativeAdEventListener(host);
        ad.bindCustomerAndMainAdView(container, media);
        assertEquals(1, media.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        container.performClick();
        assertEquals("[onSuccess 1, onADExposed, onADClicked]", host.calls.toString());
    }

    @Test
    public void templateNativeFillsTheCacheThatTheNextLoadServes() throws Exception {
        ExpSold expSold = new ExpSold.Builder().setAdCount(1).setViewAcceptedSize(300, 0).build();
        // a listener of the one type: the timeout calls each listener type that it implements
        RYNativeADListener listener = new RYNativeADListener() {
            public void onSuccess(List<MateAd> list) {
                host.onSuccess(list);
            }

            public void adError(ADError error) {
                host.adError(error);
            }
        };
        loader.loadNativeAD(activity, "2003", listener, expSold);
        StandinHost.await(() -> !server.received("/s/req").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(5000);
        await(1);
        assertEquals("[adError 1019]", host.calls.toString());

        loader.loadNativeAD(activity, "2003", listener, expSold);
        assertEquals("[adError 1019, onSuccess 1]", host.calls.toString());
        assertEquals(1, server.received("/s/req").size());
        MateAd ad = host.ads.get(0);
        assertEquals(2, ad.getAdModel());
        ad.setNativeAdEventListener(host);
        View view = ad.getExpressAdView();
        container.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        tap((ViewGroup) view, null);
        assertEquals("[adError 1019, onSuccess 1, onADExposed, onADClicked]", host.calls.toString());
    }

    @Test
    public void rewardIsCachedOncePollingFindsItEnabledThenShowsAndRewards() throws Exception {
        loader.loadRewardAD(activity, "2004", host, new ExpSold.Builder().setRewardName("coins").setRewardCount(10).build());
        await(1);
        assertEquals("[onLoadSuccess]", host.calls.toString());
        idleFor(1000);
        assertEquals("[onLoadSuccess]", host.calls.toString());
        idleFor(1000);
        assertEquals("[onLoadSuccess, onLoadCached]", host.calls.toString());

        host.rewardVideo.setListener(host);
        host.rewardVideo.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = shownAd();
        tap(player, null);
        idleFor(15000);
        tap(player, "close");
        assertEquals("[onLoadSuccess, onLoadCached, onAdShow, onAdVideoClick, onRewardVerify true, onVideoComplete, onAdClose]",
                host.calls.toString());
    }

    @Test
    public void fullScreenVideoShowsAndReportsItsEvents() throws Exception {
        loader.loadFullScreenAD(activity, "2005", host, new ExpSold.Builder().setOrientation(2).build());
        await(1);
        host.fullScreenVideo.setFullScreenListener(host);
        host.fullScreenVideo.showFullVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = shownAd();
        tap(player, null);
        tap(player, "skip");
        tap(player, "close");
        assertEquals("[onLoadSuccess, onAdShow, onAdVideoBarClick, onSkippedVideo, onAdClose]", host.calls.toString());
    }

    @Test
    public void sdkErrorBecomesSupplementRoundsUpToTheFinalError() throws Exception {
        loader.loadNativeAD(activity, "2009", host, new ExpSold.Builder().setAdCount(1).build());
        await(1);
        assertEquals(1, host.calls.size());
        assertTrue(host.calls.get(0).startsWith("adError"));
        assertEquals(2, server.received("/s/req").size());
        assertEquals(1, server.received("/s/backup").size());
    }
}
