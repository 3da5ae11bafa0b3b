/*
 * Holds a response code, message, timestamp, time-to-live and an address assembled from protocol
 * and domain.
 */
package com.valravan.ownassist.data;

import android.text.TextUtils;

public class ADEncrypt {

    private int code;
    private long ts;
    private long ttl;
    private String protocol;
    private String msg;
    private String domain;

    public int getCode() {
        return this.code;
    }

    public String getDomain() {
        if (TextUtils.isEmpty(this.domain)) {
            this.domain = "";
        }
        if (TextUtils.isEmpty(this.protocol)) {
            this.protocol = "";
        }
        return this.protocol + "://" + this.domain;
    }

    public String getMsg() {
        // Callers never receive null; a missing message becomes an empty string and is kept.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        return this.msg;
    }

    public long getTs() {
        return ts;
    }

    public long getTtl() {
        return ttl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

}
