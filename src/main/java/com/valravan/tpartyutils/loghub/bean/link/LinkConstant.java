/*
 * Mutable holder for a request's ids, buyer and media codes, channel, network, device and app
 * version; TPUtils.objToLogGroup merges its JSON form with a LinkAction.
 */
package com.valravan.tpartyutils.loghub.bean.link;

/**
 * The request's fixed facts: ids, buyer, device and app. Plain public fields.
 */
public class LinkConstant {

    public String requestId;

    public String positionId;

    public String buyerCode;

    public String buyerMediaCode;

    public String buyerPositionCode;

    public Object buyerId;

    public String mediaUid;

    public String channelId;

    public String networkType;

    public String deviceId;

    public String packageName;

    public String versionName;

    public String versionCode;

    public String appId;

    public int sdkCode;

    public String timestamp;

}
