/*
 * Contract for an interstitial plugin that exposes only SDK initialization.
 */
package com.valravan.plugin;

import android.content.Context;

public interface InterstitialModel {
    //sdk初始化
    void initSDK(Context context, String... args);
}
