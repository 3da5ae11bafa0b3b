/*
 * Keeps the Context passed to init and resolves the app label through its PackageManager. init
 * must run first. appName is never assigned here, so getAppName looks the label up again on each
 * call. It returns null when the lookup throws.
 */
package com.valravan.toutiao.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CUtils {

    private static Context appContext;
    private static PackageManager packageManager;
    private static String appName;

    private static void createInfo() {
        if (appContext != null) {
            try {
                packageManager = appContext.getPackageManager();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void init(Context context) {
        appContext = context;
        createInfo();
    }

    public static String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            // Retries createInfo when init ran but the PackageManager was not obtained.
            if (packageManager == null && appContext != null) {
                createInfo();
            }
            try {
                // Without init, appContext is null, so this throws; the catch then falls through
                // to the null appName.
                return String.valueOf(packageManager.getApplicationLabel(appContext.getApplicationInfo()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

}
