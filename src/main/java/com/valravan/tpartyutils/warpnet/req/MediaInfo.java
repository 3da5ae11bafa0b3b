/*
 * Holds an app's identifying values for request bodies: mediaId, app, os, version, versionCode and
 * channelId are each set through a setter, while only mediaId, version and versionCode can be read
 * back through this class.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.io.Serializable;

/**
 * The media (app) part of the request bodies.
 */
public class MediaInfo implements Serializable {
    private String mediaId;
    private String app;
    private String os;
    private String version;
    /**
     * A primitive int, so an unset version code reads as 0, where the unset String fields read as
     * null.
     */
    private int versionCode;
    private String channelId;

    public String getMediaId() {
        return mediaId;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
