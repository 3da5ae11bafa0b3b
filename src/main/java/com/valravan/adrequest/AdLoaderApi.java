package com.valravan.adrequest;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.valravan.databean.ExpSold;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;

/**
 * One loader per ad format. Only splash takes a container and a long timeout. Native takes a Context
 * rather than an Activity, and the others take ExpSold.
 */
public interface AdLoaderApi {
    //加载开屏广告
    void loadSplashAD(Activity activity, ViewGroup viewGroup, String adcode, RYSplashADListener listener, long timeout);

    //加载Banner广告
    void loadBannerAD(Activity activity, String adcode, RYBannerADListener listener, ExpSold expSold);

    //加载全屏广告
    void loadFullScreenAD(Activity activity, String adcode, RYFullScreenADListener listener, ExpSold expSold);


    //加载互动广告
    void loadInterActionAD(Activity activity, String adcode, RYInterActionADListener listener, ExpSold expSold);


    //奖励视频
    void loadRewardAD(Activity activity, String adcode, RYRewardADListener listener, ExpSold expSold);


    //加载原生广告
    void loadNativeAD(Context context, String adcode, RYNativeADListener listener, ExpSold expSold);


}
