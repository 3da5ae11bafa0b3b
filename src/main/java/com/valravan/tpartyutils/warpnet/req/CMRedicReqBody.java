/*
 * Holds one request body made of SDK info, media info, user, request and position ids and an extra
 * map, put together through the nested Builder. Callers set any subset of fields with chained
 * Builder calls and then call build(), which returns a new body. The body has only getters, so its
 * fields cannot be reassigned after building. The ext map, however, is the same instance the
 * caller passed in.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.io.Serializable;
import java.util.Map;

public class CMRedicReqBody implements Serializable{
    private SdkInfo sdk;
    private MediaInfo media;
    private User user;
    private String requestId,positionId;
    /**
     * Raw Map with no type parameters. getExt returns the same instance given to Builder.ext, so
     * later changes to that map show up in the body.
     */
    private Map ext;

    public Map getExt() {
        return ext;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public SdkInfo getSdk() {
        return sdk;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // requestId and positionId are wrapped in single quotes, while the other fields print
        // through their own toString. SdkInfo and User define no toString, so they print as class
        // name and hash.
        return "CMRedicReqBody{" +
                "sdk=" + sdk +
                ", media=" + media +
                ", user=" + user +
                ", requestId='" + requestId + '\'' +
                ", positionId='" + positionId + '\'' +
                ", ext=" + ext +
                '}';
    }

    private CMRedicReqBody(Builder builder) {
        this.sdk = builder.sdk;
        this.media = builder.media;
        this.requestId = builder.requestId;
        this.positionId = builder.positionId;
        this.user = builder.user;
        this.ext = builder.ext;
    }

    public static final class Builder {
        private SdkInfo sdk;
        private MediaInfo media;
        private User user;
        private String requestId,positionId;
        private Map ext;
        /**
         * Each call makes a new body from the builder's current values, so one builder can produce
         * several bodies. Any field never set stays null.
         */
        public final CMRedicReqBody build() {
            CMRedicReqBody body = new CMRedicReqBody(this);
            body.sdk = sdk;
            body.media = media;
            body.positionId = positionId;
            body.requestId = requestId;
            body.user = user;
            body.ext = ext;
            return body;
        }

        public final CMRedicReqBody.Builder ext(Map ext) {
             this.ext=ext;
            return this;
        }

        public final CMRedicReqBody.Builder mediainfo(MediaInfo mediaInfo) {
            this.media = mediaInfo;
            return this;
        }

        public final CMRedicReqBody.Builder positionid(String positionId) {
            this.positionId = positionId;
            return this;
        }
        public final CMRedicReqBody.Builder requestid(String requestId) {
            this.requestId = requestId;
            return this;
        }
        public final CMRedicReqBody.Builder sdkinfo(SdkInfo sdkInfo) {
            this.sdk = sdkInfo;
            return this;
        }

        public final CMRedicReqBody.Builder user(User user) {
            this.user = user;
            return this;
        }

    }
}
