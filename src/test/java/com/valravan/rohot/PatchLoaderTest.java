package com.valravan.rohot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valravan.StandinHost;
import com.valravan.compat.MapCompat;
import com.valravan.ownassist.OwnAssist;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.TPUtils;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;

/** A patch named by the server's config is fetched and applied; a cached one is applied at start-up. */
@RunWith(RobolectricTestRunner.class)
public class PatchLoaderTest {
    private static byte[] patchJar;
    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandinHost.start();
        MapCompat.changeQuickRedirect = null;
    }

    @After
    public void tearDown() {
        MapCompat.changeQuickRedirect = null;
        StandinHost.stop(server);
    }

    @Test
    public void servedPatchRedirectsTheGuardedMethod() throws Exception {
        assertFalse(MapCompat.newMap().containsKey("patched"));
        serve(patchJson(2));
        OwnAssist.getInstance().start(app);

        StandinHost.await(() -> MapCompat.newMap().containsKey("patched"));
        assertEquals(1, server.received("/patch/dl/").size());
    }

    @Test
    public void patchThatIsNotNewerDownloadsNothing() throws Exception {
        ProviderPrefs.putString("patch_list", patchJson(2));
        serve(patchJson(2));
        OwnAssist.getInstance().start(app);

        StandinHost.await(() -> server.received("/patch/" + DeviceInfo.getPathSegment()).size() == 1);
        Thread.sleep(300);
        assertTrue(server.received("/patch/dl/").isEmpty());
        assertFalse(MapCompat.newMap().containsKey("patched"));
    }

    @Test
    public void cachedPatchIsAppliedAtStartUp() throws Exception {
        File jar = new File(app.getFilesDir(), "rypatch/p1.jar");
        jar.getParentFile().mkdirs();
        Files.write(jar.toPath(), jar());
        File temp = new File(app.getCacheDir(), "robust/p1_temp.jar");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), jar());
        ProviderPrefs.putString("patch_list", patchJson(2));

        PatchLoader.loadCachedPatch(app);

        StandinHost.await(() -> MapCompat.newMap().containsKey("patched"));
        assertTrue(server.received("/patch/").isEmpty());
    }

    private void serve(String patchJson) throws Exception {
        server.data("config patchCdnUrl {base}/patch");
        server.respond("/patch/" + DeviceInfo.getPathSegment() + "/patch.json", 200, patchJson.getBytes(StandardCharsets.UTF_8));
        server.respond("/patch/dl/" + DeviceInfo.getPathSegment() + "/7/p1.jar", 200, jar());
    }

    private String patchJson(int versionCode) throws Exception {
        File file = File.createTempFile("patch", ".jar");
        Files.write(file.toPath(), jar());
        return "{\"patchDownUrl\":\"" + server.baseUrl() + "/patch/dl\",\"patchName\":\"p1.jar\",\"patchMd5\":\""
                + TPUtils.getFileMd5(file) + "\",\"patchSdkVersion\":\"" + DeviceInfo.getPathSegment()
                + "\",\"patchVersionCode\":" + versionCode + ",\"patchPubTime\":7,\"tempPath\":\"/robust\"}";
    }

    /** A patch jar: PatchesInfoImpl names MapCompat, whose redirect answers newMap (method 609) with its own map. */
    private static byte[] jar() throws Exception {
        if (patchJar != null) {
            return patchJar;
        }
        File dir = Files.createTempDirectory("patch").toFile();
        File src = new File(dir, "com/ssp/sdk/patch");
        src.mkdirs();
        Files.write(new File(src, "PatchesInfoImpl.java").toPath(), ("package com.ssp.sdk.patch;\n"
                + "public class PatchesInfoImpl implements com.meituan.robust.PatchesInfo {\n"
                + "  public java.util.Map<String, String> getPatchedClasses() {\n"
                + "    return java.util.Collections.singletonMap(\"com.valravan.compat.MapCompat\", \"com.ssp.sdk.patch.MapCompatPatch\");\n"
                + "  }\n}\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(src, "MapCompatPatch.java").toPath(), ("package com.ssp.sdk.patch;\n"
                + "public class MapCompatPatch implements com.meituan.robust.ChangeQuickRedirect {\n"
                + "  public boolean isSupport(String key, Object[] args) { return key.equals(\"609:true\"); }\n"
                + "  public Object accessDispatch(String key, Object[] args) {\n"
                + "    java.util.Map<String, String> map = new java.util.HashMap<>();\n"
                + "    map.put(\"patched\", \"yes\");\n"
                + "    return map;\n"
                + "  }\n}\n").getBytes(StandardCharsets.UTF_8));
        String[] names = {"PatchesInfoImpl", "MapCompatPatch"};
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", "target/classes", "-d", dir.getPath(),
                new File(src, names[0] + ".java").getPath(), new File(src, names[1] + ".java").getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(out)) {
            for (String name : Arrays.asList(names)) {
                jar.putNextEntry(new JarEntry("com/ssp/sdk/patch/" + name + ".class"));
                jar.write(Files.readAllBytes(new File(src, name + ".class").toPath()));
            }
        }
        patchJar = out.toByteArray();
        return patchJar;
    }
}
