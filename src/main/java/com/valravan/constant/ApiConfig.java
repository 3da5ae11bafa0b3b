package com.valravan.constant;

/**
 * 服务端地址
 */
public final class ApiConfig {
    /**
     * Base URL of the ad server for the key exchange and the splash and reward redirects, given by
     * the host as the application meta-data "sspsdkbaseurl" (read by DeviceInfo.init).
     */
    public static String baseUrl;
}
