package com.welvolio.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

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

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.TrackingServer;

/** Tracking events reach the tracking server stand-in over TCP, encrypted, through HttpNetworkUtil. */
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

    private JSONObject next() throws Exception {
        JSONObject record = server.events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event reached the tracking server", record);
        return record;
    }

    @Test
    public void startRegistersAccountAndTakesServerTime() throws Exception {
        server.clockOffset = 3600_000;
        Tracking.initWithKeyAndChannelId(app, "key1", "chan1");
        JSONObject startup = next();
        assertEquals(Tracking.mapApi2Byte("receive/startup"), startup.getInt("api"));
        assertEquals("key1", startup.getJSONObject("event").getString("appid"));
        assertEquals("chan1", startup.getJSONObject("event").getJSONObject("context").getString("campaignid"));

        Tracking.setRegisterWithAccountID("user7");
        JSONObject register = next().getJSONObject("event");
        assertEquals("register", register.getString("what"));
        assertEquals("user7", register.getString("who"));
        // the reply's server time became the offset of later event times
        long interval = 0;
        for (int i = 0; i < 100 && interval == 0; i++, Thread.sleep(50)) {
            interval = SDKSpTool.GetLong(app, "bandai_interval", "interval", 0);
        }
        assertTrue(interval > 3500_000 && interval < 3700_000);
    }

    @Test
    public void adShowAndClickReachTheServer() throws Exception {
        Tracking.initWithKeyAndChannelId(app, "key1", "chan1");
        next();
        Tracking.setAdShow("splash", "gdt_1", "1");
        Tracking.setAdClick("splash", "gdt_1");
        JSONObject show = next();
        assertEquals(Tracking.mapApi2Byte("receive/adshow"), show.getInt("api"));
        JSONObject context = show.getJSONObject("event").getJSONObject("context");
        assertEquals("splash", context.getString("adtype"));
        assertEquals("gdt_1", context.getString("network"));
        assertEquals("1", context.getString("adid"));
        JSONObject click = next().getJSONObject("event");
        assertEquals("adclick", click.getString("what"));
        assertEquals("gdt_1", click.getJSONObject("context").getString("adid"));
    }

    @Test
    public void pageAndAppDurationAreSent() throws Exception {
        Tracking.initWithKeyAndChannelId(app, "key1", "chan1");
        next();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        JSONObject page = next().getJSONObject("event");
        assertEquals("pageduration", page.getString("what"));
        assertEquals(Activity.class.getName(), page.getJSONObject("context").getString("page"));
        activity.stop();
        JSONObject appTime = next().getJSONObject("event");
        assertEquals("appduration", appTime.getString("what"));
        assertTrue(appTime.getJSONObject("context").getLong("duration") >= 0);
    }

    @Test
    public void malformedRepliesFailAndFiveOfThemSwitchToHttps() throws Exception {
        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
        SDKHttp.ISDKHttpListener listener = new SDKHttp.ISDKHttpListener() {
            @Override
            public void onSuccess(int code, byte[] body) {
                results.add("ok " + new String(body));
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                results.add("fail " + msg);
            }
        };
        JSONObject json = new JSONObject().put("context", new JSONObject());
        HttpNetworkUtil.postJson(app, "receive/adshow", json, listener, SDKConst.BusinessType.Tracking);
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("ok {\"status\":0"));

        server.malformed = true;
        for (int i = 0; i < 5; i++) {
            HttpNetworkUtil.postJson(app, "receive/adshow", json, listener, SDKConst.BusinessType.Tracking);
            assertEquals("fail 数据格式结尾错误", results.poll(10, TimeUnit.SECONDS));
        }
        assertFalse(SDKConst.USE_TCP);
        server.events.clear();
        HttpNetworkUtil.postJson(app, "receive/adshow", json, listener, SDKConst.BusinessType.Tracking);
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("fail  https://log.tracking.example/receive/adshow"));
        assertNull(server.events.poll(200, TimeUnit.MILLISECONDS));
    }
}
