/*
 * Stand-in for Meituan Robust's Patch (the runtime isn't served): one patch jar, as a PatchManipulate
 * lists it for PatchExecutor. The paths are kept without their endings: the jar is localPath + ".jar",
 * its verified copy tempPath + "_temp.jar".
 */
package com.meituan.robust;

public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String md5;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath + ".jar";
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath + "_temp.jar";
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
