/*
 * Lazily holds one InitConfig whose construction initializes the ad SDK with the given app id and
 * debug mode on.
 */
package com.valravan.ryad.config;

import android.content.Context;

import app.sdk.DySdkConfig;
import app.sdk.DySdkManager;

public class InitConfig {

    private static InitConfig sInstance;

    public InitConfig(Context context , String appid) {
        if (context != null) {
            DySdkConfig.Builder builder = new DySdkConfig.Builder();
            builder.setAppId(appid);
            builder.setDebug( true );
            DySdkManager.initSdk(context, builder.build());
        }
    }


    public static InitConfig getInstance(Context context , String appid ) {
        // Only the first call's app id takes effect; later calls return the cached instance and
        // ignore theirs.
        if (sInstance == null ) {
            sInstance = new InitConfig( context.getApplicationContext() , appid );
        }
        return sInstance;
    }

}
