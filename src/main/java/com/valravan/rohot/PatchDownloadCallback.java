/*
 * Handles the server's reply to a patch-info request. The JSON is parsed into a CusPatch and
 * compared with the one saved under "patch_list". Then either a new jar is downloaded or the named
 * patch is executed through PatchLoader. After a download, the jar is written into files/rypatch
 * and its md5 is checked, and execution follows either way. The constructor's Context is used for
 * all file paths and for running the patch.
 */
package com.valravan.rohot;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.log.SdkLog;
import com.valravan.tpartyutils.http.request.Request;
import com.valravan.tpartyutils.http.core.Response;
import com.valravan.tpartyutils.http.response.callback.DownloadCallBack;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tpartyutils.warpnet.HttpCallBack;
import com.valravan.tpartyutils.warpnet.RyHttpClient;

import java.io.File;

public final class PatchDownloadCallback implements HttpCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;

    public PatchDownloadCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onError(Request request, Exception exc) {
        // A failed info request is only logged; nothing is downloaded or executed on this path.
        if (!PatchProxy.proxy(new Object[]{request, exc}, this, changeQuickRedirect, false, 170, new Class[]{Request.class, Exception.class}, Void.TYPE).isSupported) {
            SdkLog.error("补丁信息获取异常" + exc);
        }
    }

    @Override
    public final void onSuccess(Request request, String json, int code) {
        boolean shouldDownload;
        if (!PatchProxy.proxy(new Object[]{request, json, Integer.valueOf(code)}, this, changeQuickRedirect, false, 171, new Class[]{Request.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            SdkLog.debug("code: " + code);
            try {
                SdkLog.error("获取补丁json：" + json);
                CusPatch newPatch = (CusPatch) JsonConverter.fromJson(CusPatch.class, json);
                // A null result from fromJson ends the method without downloading or executing.
                // Any exception further down is caught by the Throwable handler and only printed.
                if (newPatch != null) {
                    CusPatch savedPatch = null;
                    String savedJson = ProviderPrefs.getString("patch_list", "");
                    if (!TextUtils.isEmpty(savedJson)) {
                        savedPatch = (CusPatch) JsonConverter.fromJson(CusPatch.class, savedJson);
                    }
                    // Two proxy checks guard the comparison: a patch may supply the decision at
                    // either point, and only when neither does is it computed below.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newPatch, savedPatch}, null, PatchLoader.changeQuickRedirect, true, 167, new Class[]{CusPatch.class, CusPatch.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        shouldDownload = ((Boolean) proxy.result).booleanValue();
                    } else {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{newPatch, savedPatch}, null, PatchLoader.changeQuickRedirect, true, 163, new Class[]{CusPatch.class, CusPatch.class}, Boolean.TYPE);
                        if (proxy2.isSupported) {
                            shouldDownload = ((Boolean) proxy2.result).booleanValue();
                        } else if (savedPatch == null) {
                            shouldDownload = newPatch != null;
                        } else if (newPatch == null) {
                            shouldDownload = false;
                        } else {
                            // a newer version code for the same SDK version is downloaded
                            String patchSdkVersion = newPatch.getPatchSdkVersion();
                            String savedPatchSdkVersion = savedPatch.getPatchSdkVersion();
                            // Example: saved SDK "2.1" code 3 with new SDK "2.1" code 4 downloads.
                            // A new code 3, an empty SDK version, or a new SDK "2.2" with code 9
                            // all skip the download.
                            if (TextUtils.isEmpty(patchSdkVersion) || !patchSdkVersion.equals(savedPatchSdkVersion) || newPatch.getPatchVersionCode() <= savedPatch.getPatchVersionCode()) {
                                shouldDownload = false;
                            } else {
                                shouldDownload = true;
                            }
                        }
                    }
                    if (shouldDownload) {
                        // The URL joins base URL, SDK version, publish time and patch name with
                        // File.separator; for example, base B, SDK 2.1, time 1700 and name fix.jar
                        // give B/2.1/1700/fix.jar.
                        RyHttpClient.getInstance().httpDownPatch(newPatch.getPatchDownUrl() + File.separator + newPatch.getPatchSdkVersion() + File.separator + newPatch.getPatchPubTime() + File.separator + newPatch.getPatchName(), new DownloadCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void onFailure(Exception exc) {
                                // Download failures are printed only. No patch info is saved, so
                                // the next successful reply is compared against the old saved
                                // patch again.
                                if (!PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 173, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                    exc.printStackTrace();
                                }
                            }

                            @Override
                            public final void onResponse(Response response) {
                                if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 172, new Class[]{Response.class}, Void.TYPE).isSupported) {
                                    PatchLoader.writeResponseToFile(response, newPatch.getPatchName(), PatchDownloadCallback.this.context);
                                    // The patch info is saved once its jar has arrived whole, so a failed download is fetched again.
                                    if (PatchLoader.isMd5Matched(PatchDownloadCallback.this.context.getFilesDir() + File.separator + "rypatch" + File.separator + newPatch.getPatchName(), newPatch.getPatchMd5())) {
                                        ProviderPrefs.putString("patch_list", json);
                                    }
                                    // Execution runs even when the md5 check failed;
                                    // LocalPatchManipulate.verifyPatch then rejects the copy
                                    // because its md5 differs.
                                    PatchLoader.executePatch(PatchDownloadCallback.this.context, newPatch.getPatchName(), newPatch.getPatchMd5());
                                }
                            }
                        });
                        return;
                    }
                    // Without a download, the new patch's name and md5 are handed on anyway. If no
                    // such file is in rypatch, LocalPatchManipulate.fetchPatchList returns an
                    // empty list.
                    PatchLoader.executePatch(this.context, newPatch.getPatchName(), newPatch.getPatchMd5());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
