/*
 * Contract for a native plugin: initialize its SDK, then load a native ad from a WarpDirec; it
 * takes a plain Context rather than an Activity.
 */
package com.valravan.plugin;

import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;

public interface InterNativeModel {
    //sdk初始化
    void initSDK(Context context, String... args);

    //原生广告请求
    void loadNative(Context context, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold);
}
