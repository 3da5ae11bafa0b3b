/*
 * Follows tracking events from the SDK entry points (ADSdk.init, TrackingHelper,
 * HandlerAdCallBack, activity lifecycle) down to a local TrackingServer, which puts each received
 * record into its events queue as JSON with an api number and an event object. setUp empties the
 * queue so that only this test's events are read. tearDown resets the malformed and clockOffset
 * switches, releases SDKDataSyncer and turns TCP back on, since a later test would otherwise
 * inherit them. next() takes events in arrival order, so each test reads them in the order it
 * expects them to be sent.
 */
package com.welvolio.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpInitParams;
import com.valravan.error.ADError;
import com.valravan.listener.RYSplashADListener;
import com.valravan.ownassist.data.ADScheduler;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.ownassist.data.SchedConfig;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tracking.TrackingHelper;
import com.welvolio.tracking.utils.HttpNetworkUtil;
import com.welvolio.tracking.utils.SDKDataSyncer;
import com.welvolio.tracking.utils.SDKHttp;
import com.welvolio.tracking.utils.SDKSpTool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.TrackingServer;

/** Tracking events reach the tracking server stand-in over TCP, encrypted: from HandlerAdCallBack and TrackingHelper through Tracking. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private TrackingServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TrackingServer.start();
        server.events.clear();
    }

    @After
    public void tearDown() {
        server.malformed = false;
        server.clockOffset = 0;
        SDKDataSyncer.release();
        Tracking.setUseTcp(true);
    }

    /** The server's config as AdConfigManager holds it, then TrackingHelper's start-up. */
    private void initTracking(boolean enabled, String appId) {
        // Sets AdConfigManager.config directly, so that TrackingHelper.initTracking sees exactly
        // the tkioEnabled and tkioAppId given here.
        SchedConfig config = new SchedConfig();
        config.setTkioEnabled(enabled);
        config.setTkioAppId(appId);
        AdConfigManager.config = new ADScheduler();
        AdConfigManager.config.setConfig(config);
        TrackingHelper.initTracking(app, "chan1");
    }

    private JSONObject next() throws Exception {
        // The timed poll turns a missing event into an assertion failure instead of a hang.
        JSONObject record = server.events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event reached the tracking server", record);
        return record;
    }

    @Test
    public void startRegistersAccountAndTakesServerTime() throws Exception {
        // Runs the server's clock one hour ahead; the saved interval must then land within 100,000
        // ms of 3,600,000.
        server.clockOffset = 3600_000;
        // the server's config as an earlier start saved it; ADSdk's start-up reads it and starts tracking
        ProviderPrefs.init(app);
        ProviderPrefs.putString("dispatch", "{\"config\":{\"tkioEnabled\":true,\"tkioAppId\":\"key1\"}}");
        ADSdk.init(app, "app1", "appkey1", new ExpInitParams.Builder().channelId("chan1").build(), false);
        // The startup event's appid must come from the saved tkioAppId, and its campaignid from
        // the channelId passed to init.
        JSONObject startup = next();
        assertEquals(Tracking.mapApi2Byte("receive/startup"), startup.getInt("api"));
        assertEquals("key1", startup.getJSONObject("event").getString("appid"));
        assertEquals("chan1", startup.getJSONObject("event").getJSONObject("context").getString("campaignid"));

        TrackingHelper.setRegisterAccountId("user7");
        JSONObject register = next().getJSONObject("event");
        assertEquals("register", register.getString("what"));
        assertEquals("user7", register.getString("who"));
        // the reply's server time became the offset of later event times
        long interval = 0;
        // Polls up to 100 times at 50 ms, about five seconds, because the interval is saved
        // asynchronously after the reply arrives.
        for (int i = 0; i < 100 && interval == 0; i++, Thread.sleep(50)) {
            interval = SDKSpTool.GetLong(app, "bandai_interval", "interval", 0);
        }
        assertTrue(interval > 3500_000 && interval < 3700_000);
    }

    @Test
    public void splashExposureAndClickReachTheServer() throws Exception {
        initTracking(true, "key1");
        // Discards the first event that initTracking causes, so the next one read is the exposure.
        next();
        LinkData linkData = new LinkData();
        linkData.getLinkConstant().buyerCode = "gdt";
        linkData.getLinkConstant().positionId = "pos1";
        RYSplashADListener listener = new RYSplashADListener() {
            public void adClicked() {}
            public void adLoadSuccess() {}
            public void adExposure() {}
            public void adTick(long skipShowTime) {}
            public void adDismissed() {}
            public void adError(ADError adError) {}
        };
        // The two type codes must produce, in this order, an adshow event and then an adclick
        // event.
        HandlerAdCallBack.getInstance().splashAdCallBack(listener, linkData, 102);
        HandlerAdCallBack.getInstance().splashAdCallBack(listener, linkData, 103);
        // Runs whatever the callbacks queued on the main looper, which Robolectric holds back
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject show = next();
        assertEquals(Tracking.mapApi2Byte("receive/adshow"), show.getInt("api"));
        JSONObject context = show.getJSONObject("event").getJSONObject("context");
        // adtype carries the buyerCode and network carries the positionId; adid is "1" for the
        // exposure but the positionId for the click.
        assertEquals("gdt", context.getString("adtype"));
        assertEquals("pos1", context.getString("network"));
        assertEquals("1", context.getString("adid"));
        JSONObject click = next().getJSONObject("event");
        assertEquals("adclick", click.getString("what"));
        assertEquals("pos1", click.getJSONObject("context").getString("adid"));
    }

    @Test
    public void nothingIsSentWhenTheConfigDoesNotEnableTracking() throws Exception {
        initTracking(true, "key1");
        next();
        // After one enabled start whose event was consumed, tracking is initialised with
        // tkioEnabled false and then with no config at all; neither reportAdShow may send anything
        // within 300 ms.
        initTracking(false, "key1");
        TrackingHelper.reportAdShow("splash", "gdt_1", "1");
        AdConfigManager.config = null;
        TrackingHelper.initTracking(app, null);
        TrackingHelper.reportAdShow("splash", "gdt_1", "1");
        assertNull(server.events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void pageAndAppDurationAreSent() throws Exception {
        // Calls Tracking directly with an app key and a channel, without TrackingHelper or any
        // config.
        Tracking.initWithKeyAndChannelId(app, "key1", "chan1");
        next();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // pause must send a pageduration event naming the activity class, and stop must then send
        // an appduration event with a non-negative duration.
        activity.pause();
        JSONObject page = next().getJSONObject("event");
        assertEquals("pageduration", page.getString("what"));
        assertEquals(Activity.class.getName(), page.getJSONObject("context").getString("page"));
        activity.stop();
        JSONObject appTime = next().getJSONObject("event");
        assertEquals("appduration", appTime.getString("what"));
        assertTrue(appTime.getJSONObject("context").getLong("duration") >= 0);
    }

    /** A listener that puts "ok <reply>" or "fail <message>" into results. */
    private static SDKHttp.ISDKHttpListener listener(LinkedBlockingQueue<String> results) {
        return new SDKHttp.ISDKHttpListener() {
            @Override
            public void onSuccess(int code, byte[] body) {
                // The "ok" and "fail" prefixes let a test tell success from failure with one
                // string check.
                results.add("ok " + new String(body));
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                results.add("fail " + msg);
            }
        };
    }

    @Test
    public void eventsPostedRightAfterTheWorkHandlerStartsAreSentInTurn() throws Exception {
        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
        SDKDataSyncer syncer = SDKDataSyncer.getInstance("slog.tracking.example", TrackingServer.PORT);
        Runnable[] sends = new Runnable[5];
        // Builds all five send runnables first, each tagged with its seq, so that the posts below
        // follow each other without gaps.
        for (int i = 0; i < 5; i++) {
            String json = new JSONObject().put("context", new JSONObject().put("seq", i)).toString();
            sends[i] = syncer.getRunnable("receive/adshow", json, listener(results));
        }
        Set<Thread> senders = ConcurrentHashMap.newKeySet();
        SDKWorkHandler handler = new SDKWorkHandler();
        for (Runnable send : sends) {
            // Records the running thread, to check that every task ran on the same thread.
            handler.postRunnableSafely(() -> {
                senders.add(Thread.currentThread());
                send.run();
            });
        }
        // Each reply, and each event the server received, must come in posting order: the event
        // read on the i-th turn must carry seq i.
        for (int i = 0; i < 5; i++) {
            assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("ok {\"status\":0"));
            assertEquals(i, next().getJSONObject("event").getJSONObject("context").getInt("seq"));
        }
        assertEquals("all sends run on the one work thread", 1, senders.size());
        handler.clearTasks();
    }

    @Test
    public void malformedRepliesFailAndFiveOfThemSwitchToHttps() throws Exception {
        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
        SDKHttp.ISDKHttpListener listener = listener(results);
        JSONObject json = new JSONObject().put("context", new JSONObject());
        // A first good post confirms that TCP works before the server starts sending malformed
        // replies.
        HttpNetworkUtil.postJson(app, "receive/adshow", json, listener, SDKConst.BusinessType.Tracking);
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("ok {\"status\":0"));

        server.malformed = true;
        // Five malformed replies in a row; each must fail with the expected message, and after the
        // fifth, SDKConst.USE_TCP must go off.
        for (int i = 0; i < 5; i++) {
            HttpNetworkUtil.postJson(app, "receive/adshow", json, listener, SDKConst.BusinessType.Tracking);
            assertEquals("fail 数据格式结尾错误", results.poll(10, TimeUnit.SECONDS));
        }
        // Waits up to 100 × 20 ms, about two seconds.
        for (int i = 0; i < 100 && SDKConst.USE_TCP; i++) {
            Thread.sleep(20); // the work thread turns TCP off right after telling the listener
        }
        assertFalse(SDKConst.USE_TCP);
        server.events.clear();
        HttpNetworkUtil.postJson(app, "receive/adshow", json, listener, SDKConst.BusinessType.Tracking);
        // With TCP off, the post goes over HTTPS to log.tracking.example and is expected to fail,
        // and the TCP server must receive nothing.
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("fail  https://log.tracking.example/receive/adshow"));
        assertNull(server.events.poll(200, TimeUnit.MILLISECONDS));
    }
}
