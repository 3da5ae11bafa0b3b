package com.valravan.toutiao.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Static holder for the app context and PackageManager, filled by init.
 */
public class CUtils {

    private static Context appContext;
    private static PackageManager APP_PACKAGE_MAG;
    private static String appName;

    private static void CreateInfo() {
        if (appContext != null) {
            try {
                APP_PACKAGE_MAG = appContext.getPackageManager();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void init(Context context) {
        appContext = context;
        CreateInfo();
    }

    public static String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            // Retries CreateInfo when init ran but the PackageManager was not obtained.
            if (APP_PACKAGE_MAG == null && appContext != null) {
                CreateInfo();
            }
            // Any failure, including a null context or manager, is printed, and the appName field
            // is returned.
            try {
                return String.valueOf(APP_PACKAGE_MAG.getApplicationLabel(appContext.getApplicationInfo()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

}
