/*
 * Holds a request body of SDK info, media info, device, user and an extra map, built through the
 * nested Builder with chained setters ending in build(). Unlike CMRedicReqBody it carries a
 * RyDevice and has no request or position id. Once built, it exposes only getters.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.io.Serializable;
import java.util.Map;

public class CMRequestBody implements Serializable{
    private SdkInfo sdk;
    private MediaInfo media;
    private RyDevice device;
    private User user;
    private Map ext;

    public RyDevice getDevice() {
        return device;
    }

    public Map getExt() {
        return ext;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public SdkInfo getSdk() {
        return sdk;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // device, sdk and user print through RyDevice, SdkInfo and User, and none of these
        // overrides toString. The output therefore shows class names and hashes rather than field
        // values.
        return "CMRequestBody{" +
                "sdk=" + sdk +
                ", media=" + media +
                ", device=" + device +
                ", user=" + user +
                ", ext=" + ext +
                '}';
    }

    private CMRequestBody(Builder builder) {
        this.sdk = builder.sdk;
        this.media = builder.media;
        this.device = builder.device;
        this.user = builder.user;
        this.ext = builder.ext;
    }

    public static final class Builder {
        private SdkInfo sdk;
        private MediaInfo media;
        private RyDevice device;
        private User user;
        private Map ext;
        /**
         * Returns a new body on every call. Unset fields are null, and ext keeps the reference to
         * the caller's map.
         */
        public final CMRequestBody build() {
            CMRequestBody body = new CMRequestBody(this);
            body.sdk = sdk;
            body.media = media;
            body.device = device;
            body.user = user;
            body.ext = ext;
            return body;
        }

        public final Builder device(RyDevice ryDevice) {
            this.device = ryDevice;
            return this;
        }
        public final Builder ext(Map ext) {
             this.ext=ext;
            return this;
        }

        public final Builder mediainfo(MediaInfo mediaInfo) {
            this.media = mediaInfo;
            return this;
        }

        public final Builder sdkinfo(SdkInfo sdkInfo) {
            this.sdk = sdkInfo;
            return this;
        }

        public final Builder user(User user) {
            this.user = user;
            return this;
        }

    }
}
