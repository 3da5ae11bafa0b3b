/*
 * Sets up the Ks ad SDK once per process with the given app id and the host app's label, and keeps
 * a single lazily created static InitConfig.
 */
package com.valravan.kuaishou.config;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.valravan.kuaishou.util.KUtils;

/**
 * 初始化插件SDK配置
 */

public class InitConfig {
    private static InitConfig sInstance;
    public InitConfig(Context context,String appid){
        if(context != null){
            // KUtils must hold the context before getAppName is read for the config.
            KUtils.init(context);
            SdkConfig sdkConfig = new SdkConfig.Builder()
                    .appId(appid)
                    .appName(KUtils.getAppName())
                    .showNotification(true)
                    .build();
            KsAdSDK.init(context, sdkConfig);
        }
    }

    public static InitConfig getInstance(Context context, String appId) {
        // Only the first call sets up the SDK, so later calls get the existing instance even with
        // another appId. The context must be non-null here because getApplicationContext is called
        // on it.
        if(sInstance == null){
            sInstance = new InitConfig(context.getApplicationContext(),appId);
        }
        return sInstance;
    }
}
