/*
 * Reads device, network and app values for a tracking event's context through static helpers that
 * share no state and can be called in any order. The String helpers turn a null or empty result, a
 * missing system service or a thrown exception into SDKConst.STR_UNKNOWN through orUnknown or
 * their catch, so callers get text rather than null. The int helpers use -1 instead. logi writes
 * only in debug mode.
 */
package com.welvolio.tracking.common;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welvolio.tracking.sdk.SDKConst;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device values for the event context; a value that can't be read is "unknown".
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * A new SimpleDateFormat on each call, since that class is not thread-safe; it uses the
     * default zone, so millis 0 gives "1970-01-01 00:00:00" under UTC.
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String getVersion(Context context) {
        try {
            // A missing versionName maps to unknown, and a NameNotFoundException lands in the
            // catch.
            return orUnknown(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return SDKConst.STR_UNKNOWN;
        }
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or an empty operator name both give unknown.
        return tm == null ? SDKConst.STR_UNKNOWN : orUnknown(tm.getNetworkOperatorName());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isTablet(Context context) {
        // Keeps only the size bits of screenLayout: SIZE_NORMAL (2) gives false, while SIZE_LARGE
        // (3) and SIZE_XLARGE (4) give true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The IMEI; it needs READ_PHONE_STATE, and newer systems give it to system apps only. */
    public static String getDeviceID(Context context) {
        try {
            // The cast has no null check; a missing service's NullPointerException and a
            // SecurityException both land in the catch.
            return orUnknown(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            return SDKConst.STR_UNKNOWN;
        }
    }

    public static String getImei2(Context context) {
        // Reads the IMEI of slot index 1. Throwable is caught rather than Exception, because
        // getImei(int) exists only from API 26 and on older systems the call fails with
        // NoSuchMethodError, which is an Error.
        try {
            return orUnknown(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei(1));
        } catch (Throwable e) {
            return SDKConst.STR_UNKNOWN;
        }
    }

    public static String getMeid(Context context) {
        try {
            // getMeid also exists only from API 26, so the Error it throws on older systems is
            // caught here as well.
            return orUnknown(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getMeid());
        } catch (Throwable e) {
            return SDKConst.STR_UNKNOWN;
        }
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getPhoneResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, in the current orientation, so a 1080x1920 portrait screen gives
        // "1080*1920" and the same screen in landscape gives "1920*1080".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getAndroidId(Context context) {
        return orUnknown(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getConnectType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // When there is no active network, or it is not yet connected, the result is "none"
            // rather than unknown.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connection that is not Wi-Fi, ethernet included, is reported as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return SDKConst.STR_UNKNOWN;
        }
    }

    /** The Baidu click id; the app receives none, so it is "unknown". */
    public static String getBdid(Context context) {
        return SDKConst.STR_UNKNOWN;
    }

    public static String getDeviceIpv6() {
        try {
            // Returns the first IPv6 address that is neither loopback (::1) nor link-local
            // (fe80::). A null interface list makes Collections.list throw, and the empty catch
            // then falls through to unknown.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String ip = address.getHostAddress();
                        // Cuts the scope suffix at '%', so "2001:db8::1%wlan0" becomes
                        // "2001:db8::1".
                        int scope = ip.indexOf('%');
                        return scope < 0 ? ip : ip.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
        }
        return SDKConst.STR_UNKNOWN;
    }

    public static int getScreenBrigntness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public static int getVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A volume index on the music stream's own scale, not a percentage; -1 when there is no
        // AudioManager.
        return am == null ? -1 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getLocalMacAddress(Context context) {
        try {
            // Taken from the application context, so the WifiManager holds no Activity. A null
            // connection info throws inside the try and becomes unknown.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orUnknown(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return SDKConst.STR_UNKNOWN;
        }
    }

    /** From Android 6 on, WifiManager gives 02:00:00:00:00:00; the interface's own address is read instead. */
    public static String getLocalMacAddressForAndroid6() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x prints a byte as unsigned two-digit hex, so (byte) 0xAB gives "ab". A
                    // colon goes before every byte but the first, so six bytes give six lowercase
                    // pairs with five colons.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return SDKConst.STR_UNKNOWN;
    }

    public static void logi(String tag, String msg) {
        if (SDKConst.DebugMode) {
            Log.i(tag, msg);
        }
    }

    private static String orUnknown(String s) {
        return isNullOrEmpty(s) ? SDKConst.STR_UNKNOWN : s;
    }
}
