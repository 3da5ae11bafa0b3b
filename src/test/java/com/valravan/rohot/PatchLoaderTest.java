package com.valravan.rohot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valravan.StandinHost;
import com.valravan.ownassist.OwnAssist;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.io.File;
import java.nio.file.Files;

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
        server.servePatch(2, PatchJar.build());
        DeviceInfo.changeQuickRedirect = null;
    }

    @After
    public void tearDown() {
        DeviceInfo.changeQuickRedirect = null;
        StandinHost.stop(server);
    }

    @Test
    public void servedPatchRedirectsTheGuardedMethod() throws Exception {
        assertFalse(DeviceInfo.getSdkVersionName().equals("patched"));
        server.data("config patchCdnUrl {base}/patch");
        OwnAssist.getInstance().start(app);

        StandinHost.await(() -> DeviceInfo.getSdkVersionName().equals("patched"));
        assertEquals(1, server.received("/patch/dl/").size());
    }

    @Test
    public void patchThatIsNotNewerDownloadsNothing() throws Exception {
        ProviderPrefs.putString("patch_list", server.patchJson(DeviceInfo.getPathSegment()));
        server.data("config patchCdnUrl {base}/patch");
        OwnAssist.getInstance().start(app);

        StandinHost.await(() -> server.received("/patch/" + DeviceInfo.getPathSegment()).size() == 1);
        Thread.sleep(300);
        assertTrue(server.received("/patch/dl/").isEmpty());
        assertFalse(DeviceInfo.getSdkVersionName().equals("patched"));
    }

    @Test
    public void cachedPatchIsAppliedAtStartUp() throws Exception {
        File jar = new File(app.getFilesDir(), "rypatch/p1.jar");
        File temp = new File(app.getCacheDir(), "robust/p1_temp.jar");
        for (File file : new File[]{jar, temp}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), PatchJar.build());
        }
        ProviderPrefs.putString("patch_list", server.patchJson(DeviceInfo.getPathSegment()));

        PatchLoader.loadCachedPatch(app);

        StandinHost.await(() -> DeviceInfo.getSdkVersionName().equals("patched"));
        assertTrue(server.received("/patch/").isEmpty());
    }
}
