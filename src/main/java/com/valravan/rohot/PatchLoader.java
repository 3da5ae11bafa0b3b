/*
 * Runs the local patch pipeline. loadCachedPatch starts from the patch info saved under
 * "patch_list" and checks the cached temp jar's md5, then either executes at once or downloads the
 * jar again. PatchDownloadCallback reuses writeResponseToFile, isMd5Matched and executePatch after
 * a server reply. Execution always ends in runPatchExecutor, which pairs a LocalPatchManipulate
 * for the given name and md5 with a logging-only callback and hands the PatchExecutor to
 * TaskExecutor. Downloads land in files/rypatch under the patch name, where LocalPatchManipulate
 * looks.
 */
package com.valravan.rohot;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustCallBack;
import com.valravan.executor.TaskExecutor;
import com.valravan.log.SdkLog;
import com.valravan.tpartyutils.http.core.Response;
import com.valravan.tpartyutils.http.response.callback.DownloadCallBack;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.utils.TPUtils;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tpartyutils.warpnet.RyHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class PatchLoader {
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the
     * method's own body is skipped in favour of the proxy result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static void executePatch(Context context, String patchName, String patchMd5) {
        if (!PatchProxy.proxy(new Object[]{context, patchName, patchMd5}, null, changeQuickRedirect, true, 166, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            runPatchExecutor(context, patchName, patchMd5);
        }
    }

    static void runPatchExecutor(Context context, String patchName, String patchMd5) {
        if (!PatchProxy.proxy(new Object[]{context, patchName, patchMd5}, null, changeQuickRedirect, true, 164, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            SdkLog.error("执行 补丁加载逻辑开始");
            // A new LocalPatchManipulate is built per call, so each run sees exactly the name and
            // md5 passed in. The callback methods only write to SdkLog and change no state.
            PatchExecutor executor = new PatchExecutor(context, new LocalPatchManipulate(patchName, patchMd5), new RobustCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void exceptionNotify(Throwable throwable, String where) {
                    if (!PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 178, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
                        SdkLog.error("RobustCallBack提示异常: throwable=" + throwable.getMessage() + ";where=" + where);
                    }
                }

                @Override
                public final void logNotify(String log, String where) {
                    if (!PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 177, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        SdkLog.error("RobustCallBack提示log: log=" + log + ";where=" + where);
                    }
                }

                @Override
                public final void onPatchApplied(boolean result, Patch patch) {
                    // Boolean arguments go to the proxy boxed as Byte 1 or 0, while the declared
                    // parameter type stays Boolean.TYPE.
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 176, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
                        SdkLog.error("在补丁应用后，回调此方法: result=" + result + ";patch=" + (patch == null ? "null" : patch.getName()));
                    }
                }

                @Override
                public final void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), Byte.valueOf(isNet ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 175, new Class[]{Boolean.TYPE, Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
                        SdkLog.error("在获取补丁后，回调此方法: result=" + result + ";isNet=" + isNet + ";patch=" + (patch == null ? "null" : patch.getName()));
                    }
                }

                @Override
                public final void onPatchListFetched(boolean result, boolean isNet, List<Patch> list) {
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), Byte.valueOf(isNet ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 174, new Class[]{Boolean.TYPE, Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        StringBuilder sb = null;
                        if (list != null) {
                            // list.size() only sets the builder's initial capacity. Names are
                            // joined with a trailing comma, so patches a and b log as "a,b,", and
                            // a null list logs "null".
                            sb = new StringBuilder(list.size());
                            for (Patch patch : list) {
                                sb.append(patch.getName());
                                sb.append(",");
                            }
                        }
                        SdkLog.error("获取补丁列表后，回调此方法: result=" + result + ";isNet=" + isNet + ";patches=" + (sb == null ? "null" : sb.toString()));
                    }
                }
            });
            // The fetch, verify and apply steps all happen inside PatchExecutor when TaskExecutor
            // runs it, not in this method.
            TaskExecutor.getInstance().execute(executor);
        }
    }

    /**
     * Streams the response body into files/rypatch/<patchName> in 2 KB chunks, replacing earlier
     * contents. Every exception, including a name that escapes rypatch, is printed and swallowed.
     * Callers therefore cannot tell success from failure and rely on isMd5Matched or verifyPatch
     * to catch a partial or missing file.
     */
    static void writeResponseToFile(Response response, String patchName, Context context) {
        if (PatchProxy.proxy(new Object[]{response, patchName, context}, null, changeQuickRedirect, true, 165, new Class[]{Response.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{response, patchName, context}, null, changeQuickRedirect, true, 161, new Class[]{Response.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] buffer = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = response.body;
            long length = response.contentLength;
            SdkLog.error("文件大小：" + length);
            File patchDir = new File(context.getFilesDir() + File.separator + "rypatch");
            if (!patchDir.exists()) {
                patchDir.mkdir();
            }
            File patchFile = new File(context.getFilesDir() + File.separator + "rypatch", patchName);
            // Checked before any write, so a patch name like "../x" from the server JSON never
            // creates a file outside rypatch.
            if (!isInsideDir(patchDir, patchFile)) {
                throw new IOException("invalid patch name: " + patchName);
            }
            if (!patchFile.exists()) {
                patchFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(patchFile);
            long written = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                written += read;
                // Progress is written/length as a percent: 1024 of 4096 bytes logs 25. A content
                // length of 0 makes the float division Infinity and the int cast
                // Integer.MAX_VALUE, and a negative length gives a negative number; only the log
                // line is affected.
                SdkLog.error("下载进度 " + (int) (1.0f * written / length * 100.0f));
            }
            fileOutputStream.flush();
            SdkLog.error("下载成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Works from the saved patch info only: with nothing saved, or JSON that does not parse, it
     * does nothing. Any exception inside, such as from a null patch name, is printed and
     * swallowed.
     */
    public static void loadCachedPatch(Context context) {
        String message = "";
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 159, new Class[]{Context.class}, Void.TYPE).isSupported) {
            String patchJson = ProviderPrefs.getString("patch_list", message);
            if (!TextUtils.isEmpty(patchJson)) {
                CusPatch cusPatch = (CusPatch) JsonConverter.fromJson(CusPatch.class, patchJson);
                if (cusPatch != null) {
                    try {
                        String patchName = cusPatch.getPatchName();
                        // The expected copy is the cache directory plus tempPath, then the name
                        // with its last four characters replaced by "_temp.jar", so "fix.jar"
                        // becomes "fix_temp.jar". A name shorter than four characters throws here
                        // and is caught below.
                        boolean isMd5Matched = isMd5Matched(context.getCacheDir() + cusPatch.getTempPath() + File.separator + patchName.substring(0, patchName.length() - 4) + "_temp.jar", cusPatch.getPatchMd5());
                        if (isMd5Matched) {
                            message = "条件满足 执行本地补丁逻辑";
                        } else {
                            message = "不满足条件 执行 网络加载补丁";
                        }
                        SdkLog.error("补丁File " + message);
                        if (!isMd5Matched) {
                            // The jar is downloaded again with the same URL layout
                            // PatchDownloadCallback uses. "patch_list" is not rewritten, and
                            // execution follows the write with no md5 check here, leaving that to
                            // verifyPatch.
                            RyHttpClient.getInstance().httpDownPatch(cusPatch.getPatchDownUrl() + File.separator + cusPatch.getPatchSdkVersion() + File.separator + cusPatch.getPatchPubTime() + File.separator + cusPatch.getPatchName(), new DownloadCallBack() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public final void onFailure(Exception exc) {
                                    if (!PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 169, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                        exc.printStackTrace();
                                    }
                                }

                                @Override
                                public final void onResponse(Response response) {
                                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 168, new Class[]{Response.class}, Void.TYPE).isSupported) {
                                        PatchLoader.writeResponseToFile(response, cusPatch.getPatchName(), context);
                                        PatchLoader.executePatch(context, cusPatch.getPatchName(), cusPatch.getPatchMd5());
                                    }
                                }
                            });
                            return;
                        }
                        // On a match, runPatchExecutor is called directly, skipping executePatch's
                        // proxy check.
                        runPatchExecutor(context, cusPatch.getPatchName(), cusPatch.getPatchMd5());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same canonical-path containment test as in LocalPatchManipulate: the appended separator
     * stops rypatch2 from matching rypatch, and an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when the file exists, md5 is non-empty and equals TPUtils.getFileMd5 of
     * the file. A missing file, an empty md5 or any exception while hashing gives false.
     */
    static boolean isMd5Matched(String filePath, String md5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, md5}, null, changeQuickRedirect, true, 162, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                String fileMd5 = TPUtils.getFileMd5(file);
                if (!TextUtils.isEmpty(md5) && md5.equals(fileMd5)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
