/*
 * Supplies Robust's PatchExecutor with at most one local patch jar and decides whether it may be
 * loaded. fetchPatchList looks for the named file under files/rypatch and wraps it in a Patch.
 * verifyPatch then copies that patch into cache/robust and accepts it only when the copy's md5
 * equals the expected one. ensurePatchExist always answers true. The file name and md5 come from
 * the constructor and stay fixed for the instance.
 */
package com.valravan.rohot;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.tpartyutils.utils.TPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocalPatchManipulate extends PatchManipulate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String fileName;
    private String patchMd5;

    public LocalPatchManipulate(String fileName, String patchMd5) {
        this.fileName = fileName;
        this.patchMd5 = patchMd5;
    }

    /**
     * Copies in 1 KB chunks, creating the target's parent directories first. A missing source
     * raises RuntimeException, which verifyPatch catches and rethrows with the temp path in its
     * message. Both streams are closed in finally blocks even when a read or write fails.
     */
    private void copyFile(String sourcePath, String targetPath) throws IOException {
        if (PatchProxy.proxy(new Object[]{sourcePath, targetPath}, this, changeQuickRedirect, false, 156, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File source = new File(sourcePath);
        if (!source.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File target = new File(targetPath);
        target.getParentFile().mkdirs();
        FileInputStream fileInputStream = new FileInputStream(source);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        return;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
    }

    @Override
    public final List<Patch> fetchPatchList(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 154, new Class[]{Context.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        String patchFileName = this.fileName;
        String md5 = this.patchMd5;
        // When a patch takes over this inner step (the proxy reports isSupported), the list comes
        // back empty; otherwise at most one Patch is added.
        if (!PatchProxy.proxy(new Object[]{context, patchFileName, md5, arrayList}, this, changeQuickRedirect, false, 157, new Class[]{Context.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            String separator = File.separator;
            File file = new File(context.getFilesDir() + separator + "rypatch" + separator + patchFileName);
            File patchDir = new File(context.getFilesDir() + separator + "rypatch");
            // The existence check plus isInsideDir keep a file name such as "../x.jar" from
            // reaching outside rypatch. If the file is missing, the empty list is returned.
            if (file.exists() && isInsideDir(patchDir, file)) {
                Patch patch = new Patch();
                patch.setName(file.getName().replace(".jar", ""));
                patch.setLocalPath(file.getPath().replace(".jar", ""));
                patch.setMd5(md5);
                patch.setPatchesInfoImplClassFullName("com.ssp.sdk.patch.PatchesInfoImpl");
                arrayList.add(patch);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, patch}, this, changeQuickRedirect, false, 155, new Class[]{Context.class, Patch.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The temp path is cache/robust/ plus the patch name, which fetchPatchList stored without
        // its ".jar" suffix.
        patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + patch.getName());
        try {
            copyFile(patch.getLocalPath(), patch.getTempPath());
            // Only a copy whose md5 is the one the patch info names is loaded.
            return !TextUtils.isEmpty(patch.getMd5()) && patch.getMd5().equals(TPUtils.getFileMd5(new File(patch.getTempPath())));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The separator
     * appended to the directory stops a sibling such as rypatch2 from matching rypatch, and the
     * directory itself does not count as inside. An IOException while canonicalizing yields false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final boolean ensurePatchExist(Patch patch) {
        return true;
    }
}
