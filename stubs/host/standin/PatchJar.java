/*
 * A tiny hot-patch jar for the ad-server stand-in to serve (tests and the example only): its
 * com.ssp.sdk.patch.PatchesInfoImpl names com.valravan.tpartyutils.utils.DeviceInfo, whose redirect
 * answers DeviceInfo.getSdkVersionName (guard 391) with "patched", so the SDK's requests carry that
 * version from then on. Compiled here with the JDK's
 * compiler against the app's classes (target/classes).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

public final class PatchJar {
    private static final String[][] SOURCES = {
            {"PatchesInfoImpl", "public class PatchesInfoImpl implements com.meituan.robust.PatchesInfo {\n"
                    + "  public java.util.Map<String, String> getPatchedClasses() {\n"
                    + "    return java.util.Collections.singletonMap(\"com.valravan.tpartyutils.utils.DeviceInfo\", \"com.ssp.sdk.patch.DeviceInfoPatch\");\n"
                    + "  }\n}\n"},
            {"DeviceInfoPatch", "public class DeviceInfoPatch implements com.meituan.robust.ChangeQuickRedirect {\n"
                    + "  public boolean isSupport(String key, Object[] args) { return key.equals(\"391:true\"); }\n"
                    + "  public Object accessDispatch(String key, Object[] args) { return \"patched\"; }\n"
                    + "}\n"}};
    private static byte[] jar;

    public static synchronized byte[] build() throws Exception {
        if (jar != null) {
            return jar;
        }
        File dir = Files.createTempDirectory("patch").toFile();
        File src = new File(dir, "com/ssp/sdk/patch");
        src.mkdirs();
        String[] args = {"-cp", "target/classes", "-d", dir.getPath(), null, null};
        for (int i = 0; i < SOURCES.length; i++) {
            File file = new File(src, SOURCES[i][0] + ".java");
            Files.write(file.toPath(), ("package com.ssp.sdk.patch;\n" + SOURCES[i][1]).getBytes(StandardCharsets.UTF_8));
            args[4 + i] = file.getPath();
        }
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args) != 0) {
            throw new IllegalStateException("the patch doesn't compile");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (JarOutputStream stream = new JarOutputStream(out)) {
            for (String[] source : SOURCES) {
                stream.putNextEntry(new JarEntry("com/ssp/sdk/patch/" + source[0] + ".class"));
                stream.write(Files.readAllBytes(new File(src, source[0] + ".class").toPath()));
            }
        }
        jar = out.toByteArray();
        return jar;
    }
}
