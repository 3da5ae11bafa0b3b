/*
 * Drives TPartyHelper and NetWrapper against a local AdServer that is started for each test and
 * stopped after it. setUp must run first: it creates AdConfigManager and waits until fetchRsaKey's
 * key exchange has set both EncryptConfig.encrypt and the stored "encrypt" pref, so every test
 * starts with a session in place. Each test fires one request, then polls either a Result callback
 * or the server's hits, selected by path prefix.
 */
package com.valravan.tpartyutils.warpnet.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.provider.Settings;

import com.valravan.StandinHost;
import com.valravan.constant.ApiConfig;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tpartyutils.warpnet.req.CMRequestBody;
import com.valravan.tpartyutils.warpnet.req.SdkInfo;
import com.valravan.tpartyutils.warpnet.req.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;

/** Ad requests, logs, tracker pings and buyer logos against the stand-in, after a key exchange. */
@RunWith(RobolectricTestRunner.class)
public class NetWrapperTest {
    private AdServer server;

    /** Keeps what an InternetResult was told and on which thread. */
    static class Result implements InternetResult {
        /**
         * Volatile because the SDK calls back on a different thread from the polling test. code
         * and looper are written before result, and the tests wait on result, so both are visible
         * once it is non-null.
         */
        volatile String result;
        volatile int code;
        volatile TPADError error;
        volatile Looper looper;

        @Override
        public void requestResult(String result, int code) {
            this.code = code;
            // Recorded so that a test can assert on which thread the result was delivered.
            this.looper = Looper.myLooper();
            this.result = result;
        }

        @Override
        public void requestErrorCode(TPADError error) {
            this.error = error;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
        AdConfigManager.getInstance(RuntimeEnvironment.getApplication());
        TPartyHelper.fetchRsaKey(SdkCredentials.appKey, 2);
        StandinHost.await(() -> EncryptConfig.encrypt != null && !ProviderPrefs.getString("encrypt", "").isEmpty());
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    @Test
    public void redirectReachesItsResultOnTheMainThread() throws Exception {
        Result result = new Result();
        TPartyHelper.loadRedirectInfo(result, "req-1", "1001", EncryptConfig.encrypt.getDomain(), 1);

        StandinHost.await(() -> result.result != null);
        // AdServer gives code 10000 only to positions served by gdt, kuaishou or toutiao, and
        // buyerCode gdt narrows this to gdt, so the data must serve 1001 through gdt.
        assertEquals(10000, result.code);
        assertTrue(result.result.contains("\"buyerCode\":\"gdt\""));
        // The result must arrive on the main looper, not on the thread that did the request.
        assertSame(Looper.getMainLooper(), result.looper);
        AdServer.Hit hit = server.received("/s/req").get(0);
        assertTrue(hit.body.contains("\"requestId\":\"req-1\"") && hit.body.contains("\"positionId\":\"1001\""));
        assertEquals("debug=0&app=com.cymelor.egg", hit.query);
    }

    @Test
    public void aDeviceWithoutAndroidIdStillSendsItsUid() throws Exception {
        // Clears the system android_id, DeviceInfo's cached uniqueDeviceId and androidId (by
        // reflection) and the uniqueDeviceId2 pref, so no saved id is left; the uid header must
        // still be 32 characters long.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", null);
        for (String name : new String[]{"uniqueDeviceId", "androidId"}) {
            Field field = DeviceInfo.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
        ProviderPrefs.putString("uniqueDeviceId2", "");
        Result result = new Result();
        TPartyHelper.loadRedirectInfo(result, "req-5", "1001", EncryptConfig.encrypt.getDomain(), 1);

        StandinHost.await(() -> result.result != null);
        assertEquals(32, server.received("/s/req").get(0).headers.get("uid").length());
    }

    @Test
    public void aRequestBodyWithSdkAndUserInfoSerializes() throws Exception {
        SdkInfo sdk = new SdkInfo();
        sdk.setType("app");
        User user = new User();
        user.setUid("u-1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Round-trips through Java serialization, so CMRequestBody must be Serializable, and so
        // must the SdkInfo and User it holds, or writeObject throws.
        new ObjectOutputStream(bytes).writeObject(new CMRequestBody.Builder().sdkinfo(sdk).user(user).build());

        CMRequestBody body = (CMRequestBody) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("app", body.getSdk().getType());
        assertEquals("u-1", body.getUser().getUid());
    }

    @Test
    public void splashBackupRedirectUsesTheSplashKey() throws Exception {
        Result result = new Result();
        // Uses ApiConfig.baseUrl rather than the exchanged domain. The request must carry
        // X-Splash, which makes AdServer decrypt with its splash key instead of the session key.
        TPartyHelper.loadSplashRedirectInfo(result, "req-2", "9001", ApiConfig.baseUrl, 3);

        StandinHost.await(() -> result.result != null);
        assertEquals(10000, result.code);
        AdServer.Hit hit = server.received("/s/backup").get(0);
        assertEquals("1", hit.headers.get("X-Splash"));
        assertTrue(hit.body.contains("\"positionId\":\"9001\""));
    }

    @Test
    public void redirectThatCannotConnectIsAnError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Result result = new Result();
        // The port is freed just before the request, so the connection is refused; the test
        // expects requestErrorCode with 800102.
        TPartyHelper.loadRedirectInfo(result, "req-3", "1001", "http://127.0.0.1:" + port, 1);

        StandinHost.await(() -> result.error != null);
        assertEquals(800102, result.error.getErrorCode());
    }

    @Test
    public void accessAndExposureLogsReachTheServer() throws Exception {
        LinkData linkData = new LinkData();
        linkData.getLinkConstant().requestId = "req-4";
        linkData.getLinkConstant().positionId = "1001";
        linkData.getLinkConstant().buyerCode = "gdt";
        NetWrapper.trackAccessPlatformLog(linkData, "1");
        NetWrapper.trackExposureLog(linkData, "title", "desc", "icon", "img");

        // Each call makes its own /s/log post. The two bodies are joined before checking, so the
        // checks do not depend on which post arrived first.
        StandinHost.await(() -> server.received("/s/log").size() == 2);
        String logs = server.received("/s/log").get(0).body + server.received("/s/log").get(1).body;
        assertTrue(logs.contains("\"name\":\"req\"") && logs.contains("\"name\":\"mt\""));
        assertTrue(logs.contains("\"requestId\":\"req-4\"") && logs.contains("\"title\":\"title\""));
    }

    @Test
    public void trackerUrlsAreEachRequested() throws Exception {
        // Each tracker URL must be fetched once; AdServer answers any /t/ path with an empty 200.
        NetWrapper.upTosspAdStatus(Arrays.asList(server.baseUrl() + "/t/imp/1001?req=r", server.baseUrl() + "/t/clk/1001?req=r"));

        StandinHost.await(() -> server.received("/t/").size() == 2);
    }

    @Test
    public void buyerLogosArriveAsJson() throws Exception {
        Result result = new Result();
        // AdServer builds the /logo.json reply from the data's logo lines, so the data must hold a
        // gdt logo.
        NetWrapper.loadChannelUrlConfig(server.baseUrl() + "/logo.json", result);

        StandinHost.await(() -> result.result != null);
        assertTrue(result.result.contains("\"gdt\""));
    }
}
