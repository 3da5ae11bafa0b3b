/*
 * Holds one patch's description. JsonConverter.fromJson builds it both from the server reply in
 * PatchDownloadCallback and from the JSON saved under "patch_list". PatchLoader and
 * PatchDownloadCallback read its fields to build the download URL, the file name under
 * files/rypatch and the md5 to check.
 */
package com.valravan.rohot;

import com.meituan.robust.ChangeQuickRedirect;

public class CusPatch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String patchDownUrl;
    private String patchLocalPath;
    private String patchMd5;
    private String patchName;
    /**
     * Third path segment of the download URL, placed between the SDK version and the patch name.
     */
    private long patchPubTime;
    /**
     * A server patch replaces the saved one only when this is non-empty and equal to the saved
     * patch's value.
     */
    private String patchSdkVersion;
    /**
     * Must be strictly greater than the saved patch's code to trigger a new download; an equal
     * code is not fetched again.
     */
    private int patchVersionCode;
    /**
     * Read by PatchLoader.loadCachedPatch as a path piece appended directly to the cache
     * directory.
     */
    private String tempPath;
    private boolean isCommonPatch = false;
    private boolean isAppliedSuccess;

    public String getPatchDownUrl() {
        return this.patchDownUrl;
    }

    public String getPatchLocalPath() {
        return this.patchLocalPath;
    }

    public String getPatchMd5() {
        return this.patchMd5;
    }

    public String getPatchName() {
        return this.patchName;
    }

    public long getPatchPubTime() {
        return this.patchPubTime;
    }

    public String getPatchSdkVersion() {
        return this.patchSdkVersion;
    }

    public int getPatchVersionCode() {
        return this.patchVersionCode;
    }

    public String getTempPath() {
        return this.tempPath;
    }

    public boolean isAppliedSuccess() {
        return this.isAppliedSuccess;
    }

    public boolean isCommonPatch() {
        return this.isCommonPatch;
    }

    public void setAppliedSuccess(boolean isAppliedSuccess) {
        this.isAppliedSuccess = isAppliedSuccess;
    }

    public void setCommonPatch(boolean isCommonPatch) {
        this.isCommonPatch = isCommonPatch;
    }

    public void setPatchDownUrl(String patchDownUrl) {
        this.patchDownUrl = patchDownUrl;
    }

    public void setPatchLocalPath(String patchLocalPath) {
        this.patchLocalPath = patchLocalPath;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public void setPatchPubTime(long patchPubTime) {
        this.patchPubTime = patchPubTime;
    }

    public void setPatchSdkVersion(String patchSdkVersion) {
        this.patchSdkVersion = patchSdkVersion;
    }

    public void setPatchVersionCode(int patchVersionCode) {
        this.patchVersionCode = patchVersionCode;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }
}
