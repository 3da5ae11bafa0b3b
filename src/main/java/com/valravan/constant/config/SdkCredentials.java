/*
 * Process-wide static credentials. channelId and mediaUid stay null when init receives no params.
 */
package com.valravan.constant.config;

/**
 * The media's credentials, set by the SDK's init.
 */
public final class SdkCredentials {
    public static String appId;
    public static String appKey;
    public static String channelId;
    public static String mediaUid;
}
