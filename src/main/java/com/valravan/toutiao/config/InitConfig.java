/*
 * Initialises the Toutiao ad SDK once per process. getInstance builds the single instance from the
 * application context, and the constructor first sets up CUtils and then passes the app id and the
 * app name it reads into the SDK config.
 */
package com.valravan.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valravan.toutiao.util.CUtils;

public class InitConfig {

    private static InitConfig sInstance;

    /**
     * A null context skips all setup, yet the object is still kept as the singleton.
     */
    public InitConfig(Context context,String appId) {
        if (context != null){
            // This must run before the builder, because appName comes from CUtils.getAppName.
            CUtils.init(context);
            TTAdSdk.init(context,
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(true) //使用TextureView控件播放视频
                            .appName(CUtils.getAppName())
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否弹出通知栏
                            .directDownloadNetworkType(4, 3)
                            .supportMultiProcess(true)
                            .build());
        }

    }

    /**
     * Later calls return the first instance and ignore their appId. A null context throws here.
     */
    public static InitConfig getInstance(Context context,String appId){
        if (sInstance == null){
            sInstance = new InitConfig(context.getApplicationContext(),appId);
        }
        return sInstance;
    }
}
