/*
 * Holds a process-wide context and package manager so the app's display label can be read from any
 * static call site. Call init first: it stores the context and fetches the package manager, and
 * getAppName then asks that manager for the label of the context's application info. All state is
 * static and shared.
 */
package com.valravan.ryad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class CUtils {

    private static PackageManager packageManager;//包管理实例
    private static String appName;//应用名称
    private static Context appContext;//上下文对象

    /**
     * 创建加载APP的信息
     */
    private static void createInfo() {
        // Without a context there is nothing to ask, so packageManager stays null.
        if (appContext != null){
            try {
                //获取包管理实例
                packageManager = appContext.getPackageManager();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取APP的名称
     *
     */
    public static String getAppName() {
        // The label is looked up only when appName is null or empty.
        if (TextUtils.isEmpty(appName)) {
            if (packageManager == null){
                if (appContext != null)
                    createInfo();
            }
            // Any failure here, such as a still-null manager, is caught and printed, and the
            // method falls through to return appName.
            try {
               return String.valueOf(packageManager.getApplicationLabel(appContext.getApplicationInfo()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /**
     * The context passed here is kept for the life of the process and is reused by every later
     * getAppName call.
     */
    public static void  init(Context context){
        appContext = context;
        createInfo();
    }
}
