/*
 * Initializes the GDT ad manager with the application context and retries on later calls until it
 * succeeds.
 */
package com.valravan.gdt.config;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

public class InitConfig {

    private static boolean sInit = false;

    public static boolean getInstance(Context context, String appId) {
        if (!sInit) {
            // After a success, app ids passed in later calls are ignored.
            sInit = GDTADManager.getInstance().initWith(context.getApplicationContext(), appId);
        }
        return sInit;
    }
}
