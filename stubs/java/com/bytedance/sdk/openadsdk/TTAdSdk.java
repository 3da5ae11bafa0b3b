/*
 * Stand-in for the Pangle (toutiao) ad SDK's entry class (the SDK isn't served). init keeps the
 * config and makes the one TTAdManager that getAdManager hands out; before init there is none.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        // Nothing here checks the config's app id, so any config (even null) gives a manager that
        // serves the table's code ids; the Pangle SDK's ad requests need an app id that it knows.
        if (adManager == null) {
            adManager = new TTAdManager(config);
        }
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
