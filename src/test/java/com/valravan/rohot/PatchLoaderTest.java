/*
 * The hot-patch path is exercised: the config's patchCdnUrl points at the server, and the SDK
 * fetches patch info under /patch/<path segment>. It compares that info with the copy kept as
 * "patch_list" in ProviderPrefs, downloads a newer jar under /patch/dl/, checks its md5 and
 * applies it. A jar built by PatchJar has taken effect once DeviceInfo.getSdkVersionName returns
 * "patched", so every test reads that. DeviceInfo.changeQuickRedirect is static, so it is cleared
 * before and after each test to keep one test's patch out of the next.
 */
package com.valravan.rohot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.valravan.StandinHost;
import com.valravan.executor.TaskExecutor;
import com.valravan.ownassist.OwnAssist;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.PatchJar;

/** A patch named by the server's config is fetched and applied; a cached one is applied at start-up. */
@RunWith(RobolectricTestRunner.class)
public class PatchLoaderTest {
    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandinHost.start();
        // From here on, the server serves this jar together with its patch info.
        server.servePatch(2, PatchJar.build());
        DeviceInfo.changeQuickRedirect = null;
    }

    @After
    public void tearDown() {
        DeviceInfo.changeQuickRedirect = null;
        if (AdConfigManager.instance != null) {
            // The SDK keeps the Application it started with: one test's patch files aren't the next one's.
            new File(AdConfigManager.instance.context.getFilesDir(), "rypatch/p1.jar").delete();
            new File(AdConfigManager.instance.context.getCacheDir(), "robust/p1_temp.jar").delete();
        }
        StandinHost.stop(server);
    }

    @Test
    public void servedPatchRedirectsTheGuardedMethod() throws Exception {
        assertFalse(DeviceInfo.getSdkVersionName().equals("patched"));
        // {base}/patch points patchCdnUrl at this server's /patch path.
        server.data("config patchCdnUrl {base}/patch");
        OwnAssist.getInstance().start(app);

        StandinHost.await(() -> DeviceInfo.getSdkVersionName().equals("patched"));
        // Exactly one jar download took place.
        assertEquals(1, server.received("/patch/dl/").size());
    }

    @Test
    public void patchThatIsNotNewerDownloadsNothing() throws Exception {
        // The saved info equals what the server serves, so the served patch is not newer.
        ProviderPrefs.putString("patch_list", server.patchJson(DeviceInfo.getPathSegment()));
        server.data("config patchCdnUrl {base}/patch");
        OwnAssist.getInstance().start(app);

        StandinHost.await(() -> server.received("/patch/" + DeviceInfo.getPathSegment()).size() == 1);
        // The pause gives a download time to start if one were coming; none may.
        Thread.sleep(300);
        assertTrue(server.received("/patch/dl/").isEmpty());
        assertFalse(DeviceInfo.getSdkVersionName().equals("patched"));
    }

    @Test
    public void patchWhoseMd5IsNotItsInfosIsNotApplied() throws Exception {
        // Everything in the served info is kept except patchMd5, which is rewritten so it no
        // longer matches the jar.
        String info = server.patchJson(DeviceInfo.getPathSegment()).replaceAll("\"patchMd5\":\"\\w+\"", "\"patchMd5\":\"00000000000000000000000000000000\"");
        server.respond("/patch/" + DeviceInfo.getPathSegment() + "/patch.json", 200, info.getBytes("UTF-8"));
        server.data("config patchCdnUrl {base}/patch");
        OwnAssist.getInstance().start(app);

        // The temp jar appears once the download has been written.
        StandinHost.await(() -> new File(AdConfigManager.instance.context.getCacheDir(), "robust/p1_temp.jar").exists());
        CountDownLatch ran = new CountDownLatch(1);
        // A task queued on TaskExecutor after the download gives the SDK's check time to finish
        // before the assertion.
        TaskExecutor.getInstance().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertFalse(DeviceInfo.getSdkVersionName().equals("patched"));
    }

    @Test
    public void failedDownloadIsFetchedAgainAndOnlyAWholeOneIsSaved() throws Exception {
        String jar = "/patch/dl/" + DeviceInfo.getPathSegment() + "/1/p1.jar";
        String info = server.patchJson(DeviceInfo.getPathSegment());
        // The first download fails with status 500 and an empty body.
        server.respond(jar, 500, new byte[0]);
        server.data("config patchCdnUrl {base}/patch");
        OwnAssist.getInstance().start(app);
        StandinHost.await(() -> server.received("/patch/dl/").size() == 1);

        // the next config poll fetches the patch info again
        server.respond(jar, 200, PatchJar.build());
        // 600000 ms is 600 s, the server's default interval, which brings the next config poll and
        // with it a fresh look at the patch info.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600000);
        StandinHost.await(() -> DeviceInfo.getSdkVersionName().equals("patched"));
        assertEquals(2, server.received("/patch/dl/").size());
        // patch_list holds the info only once a whole jar is saved; the failed try left nothing
        // that would make the retry look not newer.
        assertEquals(info, ProviderPrefs.getString("patch_list", ""));
    }

    @Test
    public void cachedPatchIsAppliedAtStartUp() throws Exception {
        File jar = new File(app.getFilesDir(), "rypatch/p1.jar");
        File temp = new File(app.getCacheDir(), "robust/p1_temp.jar");
        // The kept jar and its temp copy are both written, as a finished download would leave
        // them.
        for (File file : new File[]{jar, temp}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), PatchJar.build());
        }
        ProviderPrefs.putString("patch_list", server.patchJson(DeviceInfo.getPathSegment()));

        // Called directly, without OwnAssist.start, as happens at an app's start-up.
        PatchLoader.loadCachedPatch(app);

        StandinHost.await(() -> DeviceInfo.getSdkVersionName().equals("patched"));
        // The cached jar is applied without any request to the server.
        assertTrue(server.received("/patch/").isEmpty());
    }
}
