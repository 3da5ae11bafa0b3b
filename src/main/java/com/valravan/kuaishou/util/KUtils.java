package com.valravan.kuaishou.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class KUtils {

       private static  Context appContext;
    private static PackageManager APP_PACKAGE_MAG;
    private static String appName;

    /**
     * Does nothing until init has supplied a context.
     */
    private static void CreateInfo(){
        if(appContext!=null){
            try {
                APP_PACKAGE_MAG = appContext.getPackageManager();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }
    public static String getAppName(){
        if (TextUtils.isEmpty(appName)){
            if(APP_PACKAGE_MAG == null&&appContext!=null){
                CreateInfo();
            }
            try {
                // Any error, including a null manager when init was never called, is logged and
                // falls back to the appName field.
                return String.valueOf(APP_PACKAGE_MAG.getApplicationLabel(appContext.getApplicationInfo()));
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return  appName;
    }

    public static void init(Context context){
        appContext = context;
        CreateInfo();
    }
}
