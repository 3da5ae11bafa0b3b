/*
 * Contract for a banner plugin: initialize its SDK with a context and string arguments, then load
 * a banner described by a WarpDirec, reporting through the callback.
 */
package com.valravan.plugin;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;

public interface InterBannerModel {
    //sdk初始化
    void initSDK(Context context, String... args);

    //Banner广告请求
    void loadBanner(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold);
}
