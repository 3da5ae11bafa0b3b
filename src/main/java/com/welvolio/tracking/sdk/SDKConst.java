/*
 * Holds constants and global switches for the tracking SDK: network timeouts, HTTP and TCP
 * endpoints, protocol version bytes, SDK name and version strings, and sending flags. DebugMode,
 * ry_sdk_version, ry_sdk_name, USE_TCP and encryptData are not final, so a change made anywhere
 * affects every later read.
 */
package com.welvolio.tracking.sdk;

import com.welvolio.tracking.BuildConfig;

/**
 * the sdk constant
 */

public class SDKConst {

    public interface ResponseCode {
        int SUCCESS = 0;  //succeed
        int FAILURE = 1;  //failed
    }

    /**
     * Both timeouts are in milliseconds: 5 × 1000 = 5000, i.e. five seconds.
     */
    public static final int CONNECT_TIMEOUT = 5 * 1000;//链接超时时间
    public static final int READ_TIMEOUT = 5 * 1000;//读写超时时间

    public static final String BASE_URL = " https://log.reyun.com/";

    public static final  String TAG = "Tracking";//tag
    public static  boolean DebugMode = false;

    public static  final  String STR_UNKNOWN = "unknown";
    public static  final String TCP_HOST = "slog.reyun.com";
    public static final int TCP_PORT = 6783;
    public static final byte TCP_MAIN_VERSION = 0;
    public static final byte TCP_SECONDARY_VERSION = 2;
    /**
     * Built from the build's version name; for example, 1.0.1 gives "bandai1.0.1".
     */
    public static String ry_sdk_version = "bandai"  + BuildConfig.VERSION_NAME;
    public static String ry_sdk_name = "Android";

    //use tcp instead https for sending data
    public static boolean USE_TCP = true;

    public static boolean encryptData = true;


    public enum  BusinessType {
        Tracking , //install tracking
    }

}
