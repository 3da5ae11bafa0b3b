/*
 * Drives ADSdk end to end against AdServer. setUp starts the host, resets AppMonitor's per-process
 * fields, calls ADSdk.init and waits until both the key exchange and the config have arrived. fake
 * scripts a position on the server to route to the test channel "fake" in a chosen mode, and load
 * runs the example activity's load for one kind and returns the events it recorded once it reports
 * an answer. The tests cover init's requests, each ad kind's callbacks and tracking hits, early
 * failures, a timeout followed by late ads cached for later loads, supplement rounds and app-state
 * callbacks.
 */
package com.valravan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.cymelor.egg.example.ExampleActivity;
import com.valravan.StandinHost;
import com.valravan.adrequest.AdLoaderImpl;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.counter.CounterStore;
import com.valravan.databean.ExpInitParams;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.error.ADError;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYNativeADListener;
import com.valravan.matecache.AdMaterialCached;
import com.valravan.monitor.AppMonitor;
import com.valravan.monitor.callback.ResCallback;
import com.valravan.ownassist.data.AdConfigManager;

import java.lang.reflect.Field;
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

/** The SDK as the example host uses it: start, the six loads through AdLoaderImpl, app state. */
@RunWith(RobolectricTestRunner.class)
public class ADSdkTest {
    private AdServer server;
    private ExampleActivity game;

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
        // AppMonitor is one per process; this test's Application is a new one.
        for (String name : new String[]{"initialized", "foreground", "startedCount", "aliveCount"}) {
            Field field = AppMonitor.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AppMonitor.get(), field.getType() == boolean.class ? (Object) false : (Object) 0);
        }
        ADSdk.init(RuntimeEnvironment.getApplication(), "standin", "standin-app",
                new ExpInitParams.Builder().channelId("chan").mediaUid("player").build(), false);
        // init returns before these arrive; tests begin only once both are present.
        StandinHost.await(() -> EncryptConfig.encrypt != null && AdConfigManager.config != null);
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
        FakeModel.later.clear();
    }

    /** A position served by the test channel "fake" in the given mode (see FakeModel). */
    private void fake(String id, String kind, String mode) {
        // The redirect names buyer "fake", passes the mode as buyerPositionCode and lists tracking
        // paths /t/imp/<id> and /t/clk/<id>, so each position's hits can be counted on their own.
        server.data("position " + id + " " + kind + " none code=10000 redirect={\"buyerCode\":\"fake\",\"buyerMediaCode\":\"m\","
                + "\"buyerPositionCode\":\"" + mode + "\",\"impUrl\":[\"{base}/t/imp/" + id + "\"],\"clkUrl\":[\"{base}/t/clk/" + id + "\"]}");
    }

    private List<String> load(String kind, String id) throws Exception {
        // One example activity is reused for all loads in a test; its events are cleared first so
        // each call returns only its own.
        if (game == null) {
            game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        }
        game.events.clear();
        game.load(kind, id);
        StandinHost.await(() -> game.answered);
        // This is the activity's live list, so callbacks that come later still appear in it.
        return game.events;
    }

    private void timeoutPasses() throws Exception {
        // Moves the wall clock 6 s past uptime so that time-based checks see their deadline as
        // passed, then gives background threads 200 ms and runs the main looper once.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 6000);
        Thread.sleep(200);
        StandinHost.await(() -> true);
    }

    @Test
    public void initStartsKeyExchangeAndConfig() {
        assertTrue(ADSdk.initialized);
        assertEquals(RuntimeEnvironment.getApplication(), ADSdk.mApplication);
        assertEquals("chan", SdkCredentials.channelId);
        assertEquals("player", SdkCredentials.mediaUid);
        assertEquals(1, server.received("/s/ts").size());
        assertEquals(1, server.received("/s/cfg").size());
    }

    @Test
    public void eachKindLoadsIsShownClickedAndReported() throws Exception {
        // Each row holds the kind and then its expected callbacks in order; the position ids run
        // from 5000 to 5005.
        String[][] expected = {
                {"splash", "adLoadSuccess", "adExposure", "adClicked", "adDismissed"},
                {"native", "onSuccess(fake ad 1)", "onADExposed", "onADClicked"},
                {"banner", "onLoadSuccess(1 banners)", "onAdExposure", "onAdClicked"},
                {"interaction", "onSuccess(1 ads)", "onAdShow", "onAdClicked"},
                {"reward", "onLoadSuccess", "onAdShow", "onAdVideoClick"},
                {"fullscreen", "onLoadSuccess", "onAdShow", "onAdVideoBarClick"}};
        for (int i = 0; i < expected.length; i++) {
            String id = "500" + i;
            fake(id, expected[i][0], "ok");
            List<String> events = load(expected[i][0], id);
            // All entries but the kind: the splash row has 5 entries, so 4 events, awaited
            // together with exactly one click hit and one impression hit.
            int count = expected[i].length - 1;
            StandinHost.await(() -> events.size() == count && server.received("/t/clk/" + id).size() == 1
                    && server.received("/t/imp/" + id).size() == 1);
            List<String> want = new ArrayList<>();
            for (int j = 1; j < expected[i].length; j++) {
                // Every event is prefixed with kind and id, as in "splash 5000 adLoadSuccess".
                want.add(expected[i][0] + " " + id + " " + expected[i][j]);
            }
            assertEquals(want, events);
            assertEquals(1, server.received("/t/imp/" + id).size());
            if (!expected[i][0].equals("banner")) {
                // the exposure log ("mt"); banners send none
                StandinHost.await(() -> server.received("/s/log").stream().anyMatch(
                        hit -> hit.body.contains("\"name\":\"mt\"") && hit.body.contains("\"positionId\":\"" + id + "\"")));
            }
        }
    }

    @Test
    public void loadBeforeInitFailsWithoutRequest() throws Exception {
        // Clearing the flag after setup makes this load look like one made before init.
        ADSdk.initialized = false;
        assertEquals(Arrays.asList("reward 5001 adError(900100, 初始化失败)"), load("reward", "5001"));
        assertTrue(server.received("/s/req").isEmpty());
    }

    @Test
    public void timeoutEndsOnceAndTheLateAdsAreServedFromTheCacheOnce() throws Exception {
        // Mode "late" holds the channel's answer in FakeModel.later instead of replying, so the
        // test decides when it arrives.
        fake("5101", "native", "late");
        List<String> results = new ArrayList<>();
        new AdLoaderImpl().loadNativeAD(RuntimeEnvironment.getApplication(), "5101", new RYNativeADListener() {
            public void onSuccess(List<MateAd> data) {
                results.add("onSuccess");
            }

            public void adError(ADError adError) {
                results.add("adError " + adError.getErrorCode());
            }
        }, new ExpSold.Builder().setAdCount(2).build());
        StandinHost.await(() -> FakeModel.later.size() == 1);
        // The timeout ends the load first with error 1019; running the held answer afterwards must
        // not give a second callback, but fills the native cache for 5101.
        timeoutPasses();
        FakeModel.later.remove(0).run();
        StandinHost.await(() -> AdMaterialCached.getInstance().nativeHashMap.containsKey("5101"));
        assertEquals(Arrays.asList("adError 1019"), results);

        // Both later loads are answered from the cache, one ad each, so the single /s/req is still
        // the only one sent.
        assertEquals("native 5101 onSuccess(fake ad 1)", load("native", "5101").get(0));
        assertEquals("native 5101 onSuccess(fake ad 2)", load("native", "5101").get(0));
        assertEquals(1, server.received("/s/req").size());
    }

    @Test
    public void missingPluginEndsOnceWithPluginError() throws Exception {
        // No plugin exists for buyer "nobody", so the load fails at once with 900109.
        server.data("position 5201 splash none code=10000 redirect={\"buyerCode\":\"nobody\"}");
        assertEquals(Arrays.asList("splash 5201 adError(900109, 调度配置信息中对应插件不存在,或者三方广告联盟SDK不支持该广告类型)"), load("splash", "5201"));
        // Letting the timeout pass afterwards adds no second event, so the request ended once.
        timeoutPasses();
        assertEquals(1, game.events.size());
    }

    @Test
    public void supplementRoundsEndInOneFinalError() throws Exception {
        // The channel has no fill: rounds at stage 1 and 2 (/s/req) and 3 (/s/backup), then its error.
        fake("5301", "native", "none");
        assertEquals(Arrays.asList("native 5301 adError(5004, no fill)"), load("native", "5301"));
        // Two /s/req calls and one /s/backup match the three rounds.
        assertEquals(2, server.received("/s/req").size());
        assertEquals(1, server.received("/s/backup").size());
        // The server has no ad for the position: its reply's code and message end the request.
        assertEquals(Arrays.asList("banner 5999 adError(40400, no such position)"), load("banner", "5999"));
        // Again, the timeout passing afterwards must add nothing.
        timeoutPasses();
        assertEquals(1, game.events.size());
    }

    @Test
    public void appStateReachesCallbacksAndLastScreenCleansUp() throws Exception {
        List<String> states = new ArrayList<>();
        AppMonitor.get().register(new ResCallback() {
            public void onAppForeground() {
                states.add("foreground");
            }

            public void onAppBackground() {
                states.add("background");
            }

            public void onAppUIDestroyed() {
                states.add("destroyed");
            }
        });
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class).setup();
        // State seeded for the last screen's destroy to clear.
        AdMaterialCached.getInstance().nativeHashMap.put("5401", new ArrayList<MateAd>());
        CounterStore.getInstance().counters.put("pending", 0);
        // Pausing and stopping the only started screen moves the app to the background.
        screen.pause().stop();
        assertEquals(Arrays.asList("foreground", "background"), states);
        // Destroying the last screen reports the UI as destroyed and empties both the native cache
        // and the counters.
        screen.destroy();
        assertEquals(Arrays.asList("foreground", "background", "destroyed"), states);
        assertTrue(AdMaterialCached.getInstance().nativeHashMap.isEmpty());
        assertTrue(CounterStore.getInstance().counters.isEmpty());
    }
}
