/*
 * OwnAssist.start is driven against a fresh AdServer in each test, and the checks follow its
 * start-up path: a key exchange at /s/ts, an encrypted config fetch at /s/cfg, the config and key
 * times kept in ProviderPrefs, and a poll repeated every requestInterval seconds. Each test
 * scripts the server with data or respond, or seeds prefs, before start. It then waits with
 * StandinHost.await, because the SDK does its network work off the test thread. Polling is stepped
 * by moving SystemClock forward rather than by waiting in real time.
 */
package com.valravan.ownassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.valravan.StandinHost;
import com.valravan.constant.ApiConfig;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.utils.cipher.XxteaCipher;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;

/** Start-up: key exchange, config and its polling, buyer logos, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OwnAssistTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = StandinHost.start();
    }

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    @Test
    public void startExchangesKeyThenFetchesAndPollsConfig() throws Exception {
        server.data("config requestInterval 120");
        OwnAssist.getInstance().start(RuntimeEnvironment.getApplication());

        // start returns before the exchange and the fetch finish, so the assertions below wait
        // until both the parsed config and the buyer logo map are set.
        StandinHost.await(() -> AdConfigManager.config != null && AdConfigManager.configMap != null);
        assertEquals(server.baseUrl(), ApiConfig.baseUrl);
        assertEquals(server.baseUrl(), EncryptConfig.encrypt.getDomain());
        assertEquals(120, AdConfigManager.config.getConfig().getRequestInterval());
        assertTrue(server.received("/s/cfg").get(0).body.contains("\"mediaId\":\"standin-app\""));
        // The decrypted reply is kept under "dispatch", the same key the next test seeds so that
        // start-up begins from a saved config.
        assertTrue(ProviderPrefs.getString("dispatch", "").contains("\"requestInterval\":120"));
        assertTrue(ProviderPrefs.getLong("startup") > 0);
        assertTrue(String.valueOf(AdConfigManager.configMap.get("gdt")).endsWith("/t/logo/gdt.png"));

        // the next poll comes requestInterval seconds later
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 119000);
        // At 119 s the poll is not yet due; the pause lets a scheduled task run if one were due,
        // and the count must stay at one.
        Thread.sleep(200);
        assertEquals(1, server.received("/s/cfg").size());
        // One more second makes 120000 ms, the 120 s interval scripted above, so a second /s/cfg
        // request follows.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        StandinHost.await(() -> server.received("/s/cfg").size() == 2);
        // The poll reuses the session key, so the exchange ran only once.
        assertEquals(1, server.received("/s/ts").size());
    }

    @Test
    public void savedFreshKeyAndConfigSkipTheKeyExchange() throws Exception {
        ProviderPrefs.putString("dispatch", "{\"code\":20000,\"config\":{\"requestInterval\":300}}");
        ProviderPrefs.putString("rsa_pubkey", "{\"code\":20000,\"ttl\":3600,\"protocol\":\"http\",\"domain\":\"" + server.baseUrl().substring(7) + "\"}");
        ProviderPrefs.putString("encrypt", "saved-session-k");
        // Stamped now with a ttl of 3600 s, the saved key counts as fresh.
        ProviderPrefs.putLong("rsa_pubkey_time", System.currentTimeMillis());
        OwnAssist.getInstance().start(RuntimeEnvironment.getApplication());

        // The saved config is applied inside start, so this holds without waiting.
        assertEquals(300, AdConfigManager.config.getConfig().getRequestInterval());
        // The fetched config then replaces the saved one; the server answers 600 when nothing is
        // scripted.
        StandinHost.await(() -> AdConfigManager.config.getConfig().getRequestInterval() == 600);
        assertTrue(server.received("/s/ts").isEmpty());
    }

    @Test
    public void keyFetchedAnHourAgoBeforeARestartIsFetchedAgainThoughTheConfigIsNew() throws Exception {
        ProviderPrefs.putString("rsa_pubkey", "{\"code\":20000,\"ttl\":3600,\"protocol\":\"http\",\"domain\":\"" + server.baseUrl().substring(7) + "\"}");
        ProviderPrefs.putString("encrypt", "saved-session-k");
        // 3600000 ms back is exactly the 3600 s ttl, so the key has expired even though "startup"
        // below is current.
        ProviderPrefs.putLong("rsa_pubkey_time", System.currentTimeMillis() - 3600000);
        ProviderPrefs.putLong("startup", System.currentTimeMillis());
        OwnAssist.getInstance().start(RuntimeEnvironment.getApplication());

        StandinHost.await(() -> server.received("/s/ts").size() == 1);
    }

    @Test
    public void keyReplyWithOtherCodeStoresNoKey() throws Exception {
        server.data("ts code 40100");
        OwnAssist.getInstance().start(RuntimeEnvironment.getApplication());

        StandinHost.await(() -> server.received("/s/ts").size() == 1);
        // The pause leaves time for a config fetch to follow, so its absence below shows the
        // failed exchange stopped start-up.
        Thread.sleep(300);
        assertNull(EncryptConfig.encrypt);
        assertEquals("", ProviderPrefs.getString("encrypt", ""));
        assertTrue(server.received("/s/cfg").isEmpty());
    }

    @Test
    public void configThatFailsToDecryptClearsTheKey() throws Exception {
        server.respond("/s/cfg", 200, XxteaCipher.encrypt("{\"code\":20000}", "not-the-session"));
        OwnAssist.getInstance().start(RuntimeEnvironment.getApplication());

        // A reply that can't be decrypted with the session key makes the SDK drop that key, and no
        // config is ever set.
        StandinHost.await(() -> server.received("/s/cfg").size() == 1 && EncryptConfig.encrypt == null);
        assertNull(AdConfigManager.config);
    }
}
