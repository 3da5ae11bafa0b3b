/*
 * Stand-in for Meituan Robust's Patch (the runtime isn't served): one patch jar, where it lies and
 * the class that lists the classes it patches.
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

    /** The jar's path: the stored path with ".jar". */
    public String getLocalPath() {
        return localPath + ".jar";
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The copy that is loaded: the stored path with "_temp.jar". */
    public String getTempPath() {
        return tempPath + "_temp.jar";
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
