/*
 * Plain holder of scheduling settings: request and content timeouts, request interval, server
 * time, a complement limit, logo, patch and default URLs, and tkio switches. Nothing is validated,
 * so each getter returns exactly what its setter stored.
 */
package com.valravan.ownassist.data;

public class SchedConfig {
    /**
     * Unset fields keep Java defaults: null strings, zero numbers and false for tkioEnabled.
     */
    private String buyerLogoUrl;
    /**
     * No unit is applied or converted here; zero or negative values pass through unchanged to
     * whoever reads them.
     */
    private int requestTimeout;
    private String tkioAppId;
    private int contentTimeout;
    private boolean tkioEnabled;
    private int requestInterval;
    /**
     * Kept as a long, unlike the int timeouts and interval.
     */
    private long serverTime;
    private int complementMaxCount;
    private int saveImageUrl;
    private String patchCdnUrl;
    private String defaultUrl;

    public String getBuyerLogoUrl() {
        return this.buyerLogoUrl;
    }

    public int getComplementMaxCount() {
        return this.complementMaxCount;
    }

    public int getContentTimeout() {
        return this.contentTimeout;
    }

    public String getDefaultUrl() {
        return this.defaultUrl;
    }

    public String getPatchCdnUrl() {
        return this.patchCdnUrl;
    }

    public int getRequestInterval() {
        return this.requestInterval;
    }

    public int getRequestTimeout() {
        return this.requestTimeout;
    }

    public int getSaveImageUrl() {
        return this.saveImageUrl;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public String getTkioAppId() {
        return this.tkioAppId;
    }

    public boolean isTkioEnabled() {
        return this.tkioEnabled;
    }

    public void setBuyerLogoUrl(String buyerLogoUrl) {
        this.buyerLogoUrl = buyerLogoUrl;
    }

    public void setComplementMaxCount(int complementMaxCount) {
        this.complementMaxCount = complementMaxCount;
    }

    public void setContentTimeout(int contentTimeout) {
        this.contentTimeout = contentTimeout;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setPatchCdnUrl(String patchCdnUrl) {
        this.patchCdnUrl = patchCdnUrl;
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setSaveImageUrl(int saveImageUrl) {
        this.saveImageUrl = saveImageUrl;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTkioAppId(String tkioAppId) {
        this.tkioAppId = tkioAppId;
    }

    public void setTkioEnabled(boolean tkioEnabled) {
        this.tkioEnabled = tkioEnabled;
    }

}
