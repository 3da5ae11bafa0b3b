/*
 * Contract for a splash plugin: initialize its SDK, then load a splash into the given ViewGroup
 * for a position id, with a timeout and a WarpDirec, but no ExpSold.
 */
package com.valravan.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.nor.WarpDirec;

public interface InterSplashModel {
    //sdk初始化
    void initSDK(Context context, String... args);

    //开屏广告请求
    void loadSplash(Activity activity, ViewGroup viewGroup, String positionId, ABDispatchAdCallback callback, long timeout, WarpDirec warpDirec);
}
