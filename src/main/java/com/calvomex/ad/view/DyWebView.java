/*
 * Configures a WebView for showing ad pages. It points app-cache and database storage at the app's
 * private directories and picks a cache mode from the current connection. It also enables
 * JavaScript, DOM storage and file access. Finally it installs a client and a download listener,
 * each built with a reference to this view. The AdResponse given to setData is kept in a public
 * field.
 */
package com.calvomex.ad.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ad.view.DyDownloadListener;
import app.ad.view.DyWebViewClient;
import app.sdk.model.AdResponse;

import java.io.File;

public class DyWebView extends WebView {
    public AdResponse adResponse;

    public DyWebView(Context context) {
        this(context, null);
    }

    public DyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        String appCacheDir = null;
        String databasesDir = null;
        File cacheDir = getContext().getCacheDir();
        boolean hasPerm = false;
        // getDir creates the named private directory when it is missing, so hasPerm only records
        // that both lookups returned non-null.
        if (cacheDir != null && getContext().getDir("databases", Context.MODE_PRIVATE) != null) {
            hasPerm = true;
        }

        if (hasPerm) {
            try {
                // Both directories are looked up a second time, and the catch leaves the matching
                // path null if either lookup returns null now.
                appCacheDir = getContext().getCacheDir().getAbsolutePath();
                databasesDir = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Each storage path is applied only when it was resolved, and otherwise the WebView
        // default stays in place.
        if (settings != null && appCacheDir != null) {
            settings.setAppCachePath(appCacheDir);
        }

        if (settings != null && databasesDir != null) {
            settings.setDatabasePath(databasesDir);
        }

        if (settings != null) {
            // The value stays no_network when there is no active network or that network reports
            // itself unavailable, and also when the connection is neither Wi-Fi nor mobile, such
            // as Ethernet.
            String cacheMode = "no_network";
            // getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    cacheMode = "wifi";
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Only LTE counts as 4G, the listed UMTS, EVDO, HSPA and eHRPD subtypes count
                    // as 3G, and any other mobile subtype, including an unknown one, falls to 2G.
                    switch (mNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            cacheMode = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            cacheMode = "3G";
                            break;
                        default:
                            cacheMode = "2G";
                            break;
                    }
                }
            }
            // Only two outcomes matter here. With no usable connection, cached pages are served
            // even when stale, and any named connection uses normal HTTP caching. For example, an
            // HSPA link yields 3G and therefore LOAD_DEFAULT.
            if (cacheMode == "no_network") {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            settings.setAppCacheEnabled(true);

            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            // The value is 8,388,608 bytes, an 8 MiB limit for the app cache.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setNeedInitialFocus(false);

            // If enabling JavaScript throws, the error is printed and the remaining settings are
            // still applied.
            try {
                settings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Scripts cannot open new windows through window.open without a user gesture.
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setLoadsImagesAutomatically(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setBlockNetworkImage(false);
            settings.setUseWideViewPort(true);
            // setMixedContentMode exists only from API 21, hence the version check. Compatibility
            // mode lets some insecure content load inside secure pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        setWebViewClient(new DyWebViewClient(this));
        setDownloadListener(new DyDownloadListener(this));
    }

    public void setData(AdResponse data) {
        adResponse = data;
    }

}
