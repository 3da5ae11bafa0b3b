/*
 * Holds an application Context set by init and reads the app's display label through that
 * context's PackageManager.
 */
package com.valravan.kuaishou.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class KUtils {

       private static  Context appContext;
    private static PackageManager packageManager;
    private static String appName;

    private static void createInfo(){
        if(appContext!=null){
            try {
                packageManager = appContext.getPackageManager();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }
    /**
     * The label is read only while the stored appName is empty; before init, the null
     * PackageManager throws inside the try, the throwable is printed, and appName is returned.
     */
    public static String getAppName(){
        if (TextUtils.isEmpty(appName)){
            if(packageManager == null&&appContext!=null){
                createInfo();
            }
            try {
                return String.valueOf(packageManager.getApplicationLabel(appContext.getApplicationInfo()));
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return  appName;
    }

    public static void init(Context context){
        appContext = context;
        createInfo();
    }
}
