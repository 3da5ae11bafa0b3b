/*
 * Gathers app, device and network facts for the SDK from a Context and caches them in static
 * fields. init must run first: it stores the Context, loads the package, application and telephony
 * handles, and copies the server base URL and encryption key from manifest meta-data into
 * ApiConfig and EncryptConfig. Most getters reload those handles while they are still null, return
 * a cached value when one is set, and for identifiers check ProviderPrefs before querying the
 * system, writing any new non-empty result back so later runs reuse it. Methods that call
 * PatchProxy return the patch's result instead of running their own body whenever it reports
 * isSupported.
 */
package com.valravan.tpartyutils.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.constant.ApiConfig;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package, application and telephony handles set by loadPackageInfo; each stays null until its
     * step succeeds, and getters that find one null call loadPackageInfo again.
     */
    private static PackageManager packageManager = null;
    private static ApplicationInfo applicationInfo = null;
    private static PackageInfo packageInfo = null;
    private static TelephonyManager telephonyManager = null;
    /**
     * Cache for getUniqueDeviceId; once set it is returned without reading storage.
     */
    private static String uniqueDeviceId = "";
    private static String userAgent = "";
    private static String spareValue = "";
    private static Context context = null;
    /**
     * In-memory copies of the identifiers persisted under ssp_oaid and ssp_imei; an empty value
     * means not yet known, so the next call looks again.
     */
    private static String oaid = "";
    private static String imei = "";
    private static String androidId = "";
    /**
     * Android reports this fixed value as the Wi-Fi MAC when the real address is withheld.
     * getMacAddress returns it when no Context is set, and a WifiInfo match sends it to read the
     * wlan0 interface instead.
     */
    private static String defaultMac = "02:00:00:00:00:00";
    private static String spareLabel = "";
    private static String spareText = "";
    /**
     * Filled once from meta-data by getAdChannels; while it is empty each call tries again.
     */
    private static List<String> adChannels = new ArrayList();

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 384, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DeviceInfo.context = context;
        TPUtils.init(context);
        // Must precede the meta-data reads, because addMetaDataString reads applicationInfo; if
        // loading failed, or a key is absent, the config field receives null.
        loadPackageInfo();
        // The host gives the server address and the splash key as application meta-data.
        ApiConfig.baseUrl = getMetaDataString("sspsdkbaseurl");
        EncryptConfig.encryptKey = getMetaDataString("sspsdkencryptkey");
    }

    /**
     * Fills the handles in order: manager, telephony, package info, application info. An exception
     * stops at the failing step, logs it and leaves the later fields unchanged. With no Context it
     * does nothing.
     */
    private static void loadPackageInfo() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 385, new Class[0], Void.TYPE).isSupported && context != null) {
            try {
                packageManager = context.getPackageManager();
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // GET_META_DATA makes applicationInfo.metaData hold the manifest entries that
                // addMetaDataString reads.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 386, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (packageInfo == null && context != null) {
            loadPackageInfo();
        }
        return packageInfo != null ? packageInfo.packageName : "";
    }

    public static int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 388, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (packageInfo == null && context != null) {
            loadPackageInfo();
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public static String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 389, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (packageInfo == null) {
            loadPackageInfo();
        }
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "unknow";
    }

    public static int getSdkCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 390, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns the fixed 77 once packageInfo exists; if it is still null, reading packageName
        // throws, the catch logs it, and 1 is returned.
        int sdkCode = 1;
        if (packageInfo == null) {
            loadPackageInfo();
        }
        try {
            if (packageInfo.packageName != null) {
                sdkCode = Integer.parseInt("77");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkCode;
    }

    public static String getSdkVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 391, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same pattern as getSdkCode: the fixed string once packageInfo exists, otherwise the null
        // dereference is caught and unknow is returned.
        String versionName = "unknow";
        if (packageInfo == null) {
            loadPackageInfo();
        }
        try {
            if (packageInfo.packageName != null) {
                versionName = "0.9.9.4_beta";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 392, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads key android_id through Settings.System. A null or empty result is read again on
        // the next call, since TextUtils.isEmpty treats null as empty. Without a Context the
        // field's current value, initially empty, is returned.
        if (TextUtils.isEmpty(androidId) && context != null) {
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        }
        return androidId;
    }

    public static String getUniqueDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 393, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(uniqueDeviceId)) {
            return uniqueDeviceId;
        } else {
            // A stored value wins over a fresh derivation, so the id stays the same across
            // restarts once saved.
            String savedId = ProviderPrefs.getString("uniqueDeviceId2", "");
            if (!TextUtils.isEmpty(savedId)) {
                uniqueDeviceId = savedId;
                return uniqueDeviceId;
            }
            String idSeed = "androidID" + System.currentTimeMillis();
            // Device fingerprint built from the lengths of the build properties
            // Each build property contributes one digit, its length mod 10. For example, BRAND
            // "google" has length 6 and gives digit 6, so the string is "dycm" plus 13 digits.
            String fingerprint = "dycm" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
            try {
                // A successful lookup replaces the time-based default, so the id depends only on
                // device properties. A missing Android id keeps the default.
                String id = getAndroidId();
                // Only null falls back to the time-based seed; an empty string, as getAndroidId
                // returns without a Context, becomes the seed itself.
                if (id != null) {
                    idSeed = id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fingerprint hash forms the high 64 bits and the seed hash the low 64 bits, each
            // an int sign-extended to long, so a hash of -1 becomes ffffffffffffffff. Removing the
            // dashes leaves 32 hex digits.
            String uniqueId = new UUID(fingerprint.hashCode(), idSeed.hashCode()).toString().replace("-", "");
            if (!TextUtils.isEmpty(uniqueId)) {
                ProviderPrefs.putString("uniqueDeviceId2", uniqueId);
            }
            uniqueDeviceId = uniqueId;
            return uniqueDeviceId;
        }
    }

    public static String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 394, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built once and kept; if package info cannot be loaded, userAgent stays empty and the
        // next call retries. Package com.example.app at version code 12 gives
        // com.example.app/12/77.
        if (TextUtils.isEmpty(userAgent)) {
            if (packageInfo == null) {
                loadPackageInfo();
            }
            if (packageInfo != null) {
                if (!TextUtils.isEmpty(packageInfo.packageName)) {
                    userAgent = packageInfo.packageName + "/" + getVersionCode() + "/" + getSdkCode();
                } else {
                    // Used only when package info loaded but its package name is empty.
                    userAgent = "okhttp/3.10.0";
                }
            }
        }
        return userAgent;
    }

    public static String getOaid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 396, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        } else {
            // The stored default is empty, so oaid is not null here; an empty stored value falls
            // through to the SDK query when a Context exists.
            oaid = ProviderPrefs.getString("ssp_oaid", "");
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            if (context == null) {
                return oaid;
            }
            try {
                MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void OnSupport(boolean z, IdSupplier idSupplier) {
                        // The boolean goes to the patch hook as a byte. A null supplier leaves
                        // oaid unchanged; an empty OAID is kept in memory but not persisted.
                        if (!PatchProxy.proxy(new Object[]{z ? (byte) 1 : (byte) 0, idSupplier}, this, changeQuickRedirect, false, 413, new Class[]{Boolean.TYPE, IdSupplier.class}, Void.TYPE).isSupported && idSupplier != null) {
                            DeviceInfo.oaid = idSupplier.getOAID();
                            if (!TextUtils.isEmpty(DeviceInfo.oaid)) {
                                ProviderPrefs.putString("ssp_oaid", DeviceInfo.oaid);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns whatever oaid holds once InitSdk returns. If the listener has not run by
            // then, this is the empty value and a later call sees the one the listener stored.
            return oaid;
        }
    }

    public static String getImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 397, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imei;
        } else {
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            String deviceImei = ProviderPrefs.getString("ssp_imei", "");
            if (!TextUtils.isEmpty(deviceImei)) {
                imei = deviceImei;
                return deviceImei;
            }
            if (telephonyManager == null) {
                loadPackageInfo();
            }
            if (!(telephonyManager == null || context == null)) {
                // A result of 0 means the permission is granted. Without it, deviceImei stays "" and
                // nothing is persisted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    deviceImei = telephonyManager.getDeviceId();
                }
            }
            if (!TextUtils.isEmpty(deviceImei)) {
                ProviderPrefs.putString("ssp_imei", deviceImei);
            }
            // An empty result is cached too, but the isEmpty check above makes the next call try
            // again.
            imei = deviceImei;
            return deviceImei;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getLocalIpAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) 1}, null, changeQuickRedirect, true, 400, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 401, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (context == null) {
            return defaultMac;
        } else {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // A null WifiInfo gives an empty string, and any address other than defaultMac is
            // returned directly, or empty if null. Only a match with defaultMac reaches macAddr,
            // and a null from it yields defaultMac again.
            if (connectionInfo == null || !defaultMac.equals(connectionInfo.getMacAddress())) {
                return (connectionInfo == null || connectionInfo.getMacAddress() == null) ? "" : connectionInfo.getMacAddress();
            }
            try {
                String macAddr = macAddr();
                if (macAddr != null) {
                    return macAddr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultMac;
        }
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address as
     * colon-separated uppercase hex pairs, so bytes 0x0A, 0x1B give 0A:1B. Returns an empty string
     * when it has no hardware address, and null when no wlan0 exists or enumeration throws.
     */
    private static String macAddr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 402, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    break;
                } else if (list.get(i).getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = list.get(i).getHardwareAddress();
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // For a byte, %02X prints the unsigned value, so (byte) 0xAB gives AB
                        // rather than a negative number.
                        sb.append(String.format("%02X:", b));
                    }
                    // Strips the trailing colon; the length check keeps a zero-length address as
                    // an empty string.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                } else {
                    i++;
                }
            }
        } catch (Exception unused) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return null;
    }

    public static String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 403, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // An empty string results when there is no Context, no available active network, a
                // type other than mobile or Wi-Fi, or an exception.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    // Mobile subtypes are TelephonyManager network-type codes; for example 3
                    // (UMTS) maps to 3G and 13 (LTE) to 4G.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            // Any subtype not listed below, including 0, 16, 18 and values above
                            // 20, reports "2G". 17 (TD-SCDMA) reports "3G", 13 and 19 (LTE carrier
                            // aggregation) "4G", and 20 (NR) "5G".
                            default:
                                return "2G";
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                return "3G";
                            case 13:
                            case 19:
                                return "4G";
                            case 20:
                                return "5G";
                        }
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return "wifi";
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getScreenDensity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 404, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Zero when there is no Context or the read fails; otherwise the screen's dpi, such as
        // 480.
        int densityDpi = 0;
        if (context != null) {
            try {
                densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return densityDpi;
    }

    public static String getSimOperator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 405, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (telephonyManager == null) {
            loadPackageInfo();
        }
        // Reloads the handles first, and returns an empty string while no TelephonyManager can be
        // obtained.
        return telephonyManager != null ? telephonyManager.getSimOperator() : "";
    }

    public static String getRandomUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 409, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A new random UUID on each call, 32 hex digits once the dashes are removed.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    public static String getTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 410, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Seconds since the epoch, truncated by integer division, so 1999 ms gives 1.
        return (System.currentTimeMillis() / 1000) + "";
    }

    public static List<String> getAdChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 412, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (adChannels == null) {
            return adChannels;
        } else {
            // A non-empty list is returned as the same shared object on every call, so changes
            // made by a caller are seen by all.
            if (adChannels.size() > 0) {
                return adChannels;
            }
            // Keys are checked in this fixed order and only non-empty values are appended, so
            // absent keys are skipped. Without applicationInfo nothing is added and the empty list
            // is rebuilt on the next call.
            if (applicationInfo != null) {
                addMetaDataString(adChannels, "sspsdkgdt");
                addMetaDataString(adChannels, "sspsdkcsj");
                addMetaDataString(adChannels, "sspsdkks");
                addMetaDataString(adChannels, "sspsdkryad");
                addMetaDataString(adChannels, "sspsdkbaidu");
                addMetaDataString(adChannels, "sspsdksigmob");
            }
            return adChannels;
        }
    }

    /**
     * Returns the value for key, or null when it is missing, empty, or applicationInfo is not
     * loaded.
     */
    private static String getMetaDataString(String key) {
        List<String> values = new ArrayList<>();
        addMetaDataString(values, key);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * The path segment of this SDK's patches under the config's patchCdnUrl: its version name.
     */
    public static String getPathSegment() {
        // Yields unknow when package info cannot be loaded, as getSdkVersionName does.
        return getSdkVersionName();
    }

    /**
     * A null applicationInfo or metaData bundle throws inside the try and is ignored, and null or
     * empty values are skipped, so each call adds at most one entry.
     */
    private static void addMetaDataString(List list, String str) {
        if (!PatchProxy.proxy(new Object[]{list, str}, null, changeQuickRedirect, true, 411, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            try {
                String string = applicationInfo.metaData.getString(str);
                if (!TextUtils.isEmpty(string)) {
                    list.add(string);
                }
            } catch (Exception unused) {
            }
        }
    }
}
