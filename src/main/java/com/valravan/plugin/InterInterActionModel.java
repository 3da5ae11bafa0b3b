/*
 * Contract for an interstitial plugin: initialize its SDK with a context and arguments, then load
 * an interstitial from a WarpDirec, reporting through the callback.
 */
package com.valravan.plugin;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;

public interface InterInterActionModel {
    //sdk初始化
    void initSDK(Context context, String... args);

    //插屏广告请求
    void loadInterActionAD(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold);
}
