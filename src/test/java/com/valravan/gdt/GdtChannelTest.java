/*
 * Robolectric tests that send every ad type through ADSdk's loader against a local AdServer
 * started by StandinHost. Listener calls are recorded by dynamic proxies into the events list and
 * the args map. setUp resets AppMonitor, initialises the SDK, waits for EncryptConfig.encrypt,
 * then builds an Activity whose content is space. Each test loads an ad and waits for a named
 * event with await. It then taps the last clickable view or the close button, advances the main
 * looper with idleFor, and asserts the exact event order. Finally it waits for the server's
 * exposure and click tracker hits.
 */
package com.valravan.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valravan.StandinHost;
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
import com.valravan.listener.event.InterActVideoEventListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.monitor.AppMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;

/**
 * The gdt channel from AdLoaderImpl's loads to the host's listener, as the example calls them: the
 * ad-server stand-in redirects to gdt and the GDT SDK stand-in serves (stubs/host/gdt/positions.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class GdtChannelTest {
    /**
     * A new server starts for each test and is stopped in tearDown. Tests read its received
     * requests, and one test seeds it with position data.
     */
    private AdServer server;
    /**
     * Kept so that tests can pause, stop, start and resume the activity, which is how they act out
     * leaving and returning to the app.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * This is the host container for splash ads and the parent of the native and banner views.
     * lastClickable searches it.
     */
    private FrameLayout space;
    /** Every listener call, as "method" or "method(args)", in order. */
    private final List<String> events = new ArrayList<>();
    /** The first argument of each listener method's last call. */
    private final Map<String, Object> args = new HashMap<>();
    /**
     * Asks for one ad per load. It is shared by every load that takes an ExpSold.
     */
    private final ExpSold expSold = new ExpSold.Builder().setAdCount(1).build();

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
        // AppMonitor is one per process; this test's Application is a new one.
        for (String name : new String[]{"initialized", "foreground", "startedCount", "aliveCount"}) {
            Field field = AppMonitor.class.getDeclaredField(name);
            field.setAccessible(true);
            // Boolean fields get false and the other listed fields get 0, so monitor counts from
            // an earlier test's Application do not carry over.
            field.set(AppMonitor.get(), field.getType() == boolean.class ? (Object) false : (Object) 0);
        }
        ADSdk.init(RuntimeEnvironment.getApplication(), "standin", "standin-app", null, false);
        // Blocks until EncryptConfig.encrypt is non-null after init, so no test starts a load
        // before the SDK holds that value.
        StandinHost.await(() -> EncryptConfig.encrypt != null);
        // setup() takes the activity through create, start, resume and visible. Views later added
        // to space are therefore attached to a showing window.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        space = new FrameLayout(activity);
        activity.setContentView(space);
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    /** A listener that records its calls in events and args. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // hashCode, equals and toString are answered by identity and type name, so the proxy
        // behaves sanely in sets, maps and logs. Every other method is recorded and returns null,
        // which only suits methods returning void or an object.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == a[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    // a is null for a method with no parameters. Such a call is recorded by its
                    // bare name and stores null in args.
                    Object first = a == null ? null : a[0];
                    args.put(method.getName(), first);
                    // Lists, views, videos and null are logged by method name alone. An ADError is
                    // logged with its code, for example "adError(4004)". Any other argument logs
                    // all arguments through Arrays.toString, for example "adTick[10000]".
                    boolean plain = first == null || first instanceof List || first instanceof View
                            || first instanceof RewardVideo || first instanceof FullScreenVideo;
                    events.add(method.getName() + (plain ? "" : first instanceof ADError
                            ? "(" + ((ADError) first).getErrorCode() + ")" : Arrays.toString(a)));
                    return null;
            }
        });
    }

    private void await(String event) throws InterruptedException {
        // Matches the exact recorded string. An event with another argument form, such as adError
        // with a different code, does not satisfy the wait.
        StandinHost.await(() -> events.contains(event));
    }

    /** Waits for the ad's tracker hits at the stand-in: exposure, then click. */
    private void awaitTrackers(String positionId) throws InterruptedException {
        // Each tracker needs at least one hit; extra hits still pass.
        StandinHost.await(() -> !server.received("/t/imp/" + positionId).isEmpty()
                && !server.received("/t/clk/" + positionId).isEmpty());
    }

    private void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs every main-thread task that comes
        // due within that interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last clickable view under view: in what the GDT stand-in shows, the ad itself. */
    private static View lastClickable(View view) {
        // Children are searched last to first, depth first, so the most recently added clickable
        // descendant wins. A clickable group is returned only when none of its descendants is
        // clickable.
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = lastClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** The stand-in's close button: the first view of what it shows over the activity. */
    private View closeButton() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the overlay is the last child of the content frame and is itself a ViewGroup;
        // otherwise the cast fails.
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void splashShowsInTheContainerTicksAndIsDismissedAfterAClick() throws Exception {
        // 3000 is the timeout argument of the splash load.
        ADSdk.getAdLoader().loadSplashAD(activity, space, "1001", listener(RYSplashADListener.class), 3000);
        await("adExposure");
        // These 2000 ms of looper time produce the three adTick events asserted below, each logged
        // as adTick[10000].
        idleFor(2000);
        lastClickable(space).performClick();
        // Dismissal arrives after the click rather than inside performClick, hence the wait.
        await("adDismissed");

        assertEquals(Arrays.asList("adLoadSuccess", "adExposure", "adTick[10000]", "adTick[10000]", "adTick[10000]",
                "adClicked", "adDismissed"), events);
        // Dismissal must also remove the splash from the container.
        assertEquals(0, space.getChildCount());
        awaitTrackers("1001");
    }

    @Test
    public void nativeAdBindsTheHostsViewsAndReportsExposureAndClick() throws Exception {
        ADSdk.getAdLoader().loadNativeAD(activity, "1002", listener(RYNativeADListener.class), expSold);
        await("onSuccess");
        // The unchecked cast relies on onSuccess's first argument being the ad list, as the proxy
        // stored it.
        MateAd ad = ((List<MateAd>) args.get("onSuccess")).get(0);
        assertEquals("GDT ad 1002/1", ad.getTitle());
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        space.addView(title);
        ad.setNativeAdEventListener(listener(NativeEventListener.class));
        // Binding must wrap title in a view with id ssp_sdk_gdt_view and lead to onADExposed.
        ad.bindCustomerAndMainAdView(space, title);
        await("onADExposed");
        lastClickable(space).performClick();

        assertEquals(Arrays.asList("onSuccess", "onADExposed", "onADClicked"), events);
        // title has been moved under the SDK's wrapper, so the id of its new parent identifies
        // that wrapper.
        assertEquals(R.id.ssp_sdk_gdt_view, ((View) title.getParent()).getId());
        awaitTrackers("1002");
    }

    @Test
    public void nativeAdBindsIntoAContainerWithoutAContextConstructor() throws Exception {
        ADSdk.getAdLoader().loadNativeAD(activity, "1002", listener(RYNativeADListener.class), expSold);
        await("onSuccess");
        MateAd ad = ((List<MateAd>) args.get("onSuccess")).get(0);
        // An anonymous subclass has a constructor that also takes the enclosing test instance, so
        // no (Context) constructor exists for it. Binding must still wrap title.
        FrameLayout card = new FrameLayout(activity) { };
        TextView title = new TextView(activity);
        card.addView(title);
        space.addView(card);
        ad.setNativeAdEventListener(listener(NativeEventListener.class));
        ad.bindCustomerAndMainAdView(card, title);
        await("onADExposed");
        assertEquals(R.id.ssp_sdk_gdt_view, ((View) title.getParent()).getId());
    }

    @Test
    public void bannerIsExposedOnScreenClickedAndClosed() throws Exception {
        ADSdk.getAdLoader().loadBannerAD(activity, "1003", listener(RYBannerADListener.class), expSold);
        await("onLoadSuccess");
        BannerAd banner = ((List<BannerAd>) args.get("onLoadSuccess")).get(0);
        banner.setBannerEventListener(listener(BannerEventListener.class));
        // The listener is set before the view is added, since attaching the view to the showing
        // space is what leads to onAdExposure.
        space.addView(banner.getBannerView());
        await("onAdExposure");
        lastClickable(space).performClick();
        ((ViewGroup) ((ViewGroup) banner.getBannerView()).getChildAt(0)).getChildAt(0).performClick();

        // After the ad tap, the close control reached through the banner view's first two levels
        // is tapped, giving onAdClosed. onRenderSuccess arrives unasked between load and exposure.
        assertEquals(Arrays.asList("onLoadSuccess", "onRenderSuccess", "onAdExposure", "onAdClicked", "onAdClosed"), events);
        awaitTrackers("1003");
    }

    @Test
    public void interstitialShowsItsVideoAndReportsClickAndDismiss() throws Exception {
        ADSdk.getAdLoader().loadInterActionAD(activity, "1004", listener(RYInterActionADListener.class), expSold);
        await("onSuccess");
        InterActAd ad = ((List<InterActAd>) args.get("onSuccess")).get(0);
        ad.setInterActEventListener(listener(InterActEventListener.class));
        // Both proxies write into the same events list, so video events and ad events interleave
        // in the asserted order.
        ad.setInterActVideoEventListener(listener(InterActVideoEventListener.class));
        ad.showAd(activity);
        lastClickable(activity.getWindow().getDecorView()).performClick();
        // Five seconds of looper time let the video reach onVideoComplete before the close tap.
        idleFor(5000);
        closeButton().performClick();

        assertEquals(Arrays.asList("onSuccess", "onRenderSuccess", "onAdShow", "onVideoStart", "onAdClicked",
                "onVideoComplete", "onAdDismiss"), events);
        awaitTrackers("1004");
    }

    @Test
    public void rewardVideoIsCachedShownAndRewards() throws Exception {
        ADSdk.getAdLoader().loadRewardAD(activity, "1005", listener(RYRewardADListener.class), expSold);
        // onLoadCached follows onLoadSuccess. The video itself is the first argument stored for
        // onLoadSuccess.
        await("onLoadCached");
        RewardVideo video = (RewardVideo) args.get("onLoadSuccess");
        video.setListener(listener(RewardVideo.RewardListener.class));
        video.show(activity);
        lastClickable(activity.getWindow().getDecorView()).performClick();
        idleFor(5000);
        closeButton().performClick();
        // A second show after closing must end in adError(901101), the last asserted event.
        video.show(activity);

        // onRewardVerify is logged with all its arguments: true, 1 and an empty last argument.
        assertEquals(Arrays.asList("onLoadSuccess", "onLoadCached", "onAdShow", "onAdVideoClick",
                "onRewardVerify[true, 1, ]", "onVideoComplete", "onAdClose", "adError(901101)"), events);
        awaitTrackers("1005");
    }

    @Test
    public void fullScreenVideoIsShownAndReportsItsEvents() throws Exception {
        ADSdk.getAdLoader().loadFullScreenAD(activity, "1006", listener(RYFullScreenADListener.class), expSold);
        await("onLoadSuccess");
        FullScreenVideo video = (FullScreenVideo) args.get("onLoadSuccess");
        video.setFullScreenListener(listener(FullScreenVideo.FullListener.class));
        video.showFullVideo(activity);
        lastClickable(activity.getWindow().getDecorView()).performClick();
        idleFor(5000);
        closeButton().performClick();

        // Here the tap is reported as onAdVideoBarClick, not a plain click event.
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow", "onAdVideoBarClick", "onVideoComplete", "onAdClose"), events);
        awaitTrackers("1006");
    }

    @Test
    public void gdtErrorGoesToSupplementRoundsThenToTheListener() throws Exception {
        // Seeds the server so that position 1009 is a native gdt slot with buyerPositionCode none,
        // which makes the gdt load fail.
        server.data("position 1009 native gdt buyerPositionCode=none");
        ADSdk.getAdLoader().loadNativeAD(activity, "1009", listener(RYNativeADListener.class), expSold);
        await("adError(4004)");

        // The failure must go through two /s/req requests and one /s/backup request before
        // adError(4004), the listener's only event.
        assertEquals(2, server.received("/s/req").size());
        assertEquals(1, server.received("/s/backup").size());
        assertEquals(Arrays.asList("adError(4004)"), events);
    }

    @Test
    public void splashCloseAfterAClickWaitsUntilTheAppReturns() throws Exception {
        ADSdk.getAdLoader().loadSplashAD(activity, space, "1001", listener(RYSplashADListener.class), 3000);
        await("adExposure");
        lastClickable(space).performClick();
        // Pausing and stopping right after the click mimics the app going to the background. No
        // dismissal may come during the five seconds that follow.
        controller.pause().stop();
        idleFor(5000);
        assertFalse(events.contains("adDismissed"));

        // Returning to the foreground is what releases the dismissal.
        controller.start().resume();
        await("adDismissed");
    }

    @Test
    public void splashPausedBeforeAClickThatStaysInTheGameIsDismissedAtOnce() throws Exception {
        // A FragmentActivity with its own container, separate from activity and space.
        ActivityController<FragmentActivity> game = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(game.get());
        game.get().setContentView(container);
        ADSdk.getAdLoader().loadSplashAD(game.get(), container, "1001", listener(RYSplashADListener.class), 3000);
        await("adExposure");
        // The pause and resume happen before any click. The later click leaves the activity
        // running, so dismissal must follow with no further lifecycle change.
        game.pause().resume();
        lastClickable(container).performClick();
        await("adDismissed");
    }
}
