/*
 * Serializable bean of three user id strings, tkioId, mediaUid and uid, each null until its setter
 * is called. LogInfo.Data has fields of the same names.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.io.Serializable;

public class User implements Serializable {
    private String tkioId;
    private String mediaUid;
    private String uid;

    public String getMediaUid() {
        return mediaUid;
    }

    public String getTkioId() {
        return tkioId;
    }

    public String getUid() {
        return uid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setTkioId(String tkioId) {
        this.tkioId = tkioId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
