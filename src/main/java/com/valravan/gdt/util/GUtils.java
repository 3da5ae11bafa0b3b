/*
 * Keeps the application Context and its PackageManager after init and resolves the app's display
 * label from them when asked. init has to run first; until then there is no context and getAppName
 * returns the unset name field.
 */
package com.valravan.gdt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class GUtils {

    /**
     * 应用信息
     */
    private static PackageManager packageManager = null;

    private static Context appContext;
    private static String appName;

    /**
     *  Init
     */
    private static void createInfo() {
        // Without a context the PackageManager stays null; a failure in getPackageManager is only
        // logged.
        if (appContext != null) {
            try {
                packageManager = appContext.getPackageManager();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 返回app名
     * @return 返回appName
     */
    public static String getAppName() {
        // The name field is not assigned in this class, so each call looks the label up again. Any
        // failure, including a missing context, is logged and the null field is returned.
        if (TextUtils.isEmpty(appName)) {
            if (packageManager == null && appContext != null) {
                createInfo();
            }

            try {
                return String.valueOf(packageManager.getApplicationLabel(appContext.getApplicationInfo()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /**
     * 初始化
     */
    public static void init(Context mAppContext) {
        GUtils.appContext = mAppContext;
        createInfo();
    }
}
