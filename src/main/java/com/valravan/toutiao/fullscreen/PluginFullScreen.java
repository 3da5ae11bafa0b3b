/*
 * Requests Toutiao full-screen video ads for the plugin layer. loadFullScreenVideo builds an
 * AdSlot from the position code and orientation, adds an express size only for ads that are not
 * self-rendered, and loads asynchronously into a FullScreenData made up front. The load callback
 * attaches the SDK ad to that object, and only the later cached callback reports success code 100.
 * Errors go to the dispatcher for a supplement at stages 2 and 3, and to the listener as failure
 * 101 otherwise.
 */
package com.valravan.toutiao.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.toutiao.config.InitConfig;
import com.valravan.toutiao.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginFullScreen extends PluginModel<RYFullScreenADListener> implements InterFullScreenModel {
    @Override
    public void initSDK(Context context, String... strings) {
        // strings[0] must hold the app id, and an empty array throws.
        InitConfig.getInstance(context,strings[0]);
    }

    @Override
    public void loadFullScreenVideo(Activity activity, final WarpDirec warpDirec, final ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        final RYFullScreenADListener mFullScreenADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = warpDirec.getLinkData();
        final SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(),expSold);
        // The holder is created before the request so that the load and cached callbacks fill and
        // report the same object.
        final FullScreenData fullScreenData = new FullScreenData(linkData);
        int orientation = expSold.getOrientation();
        boolean selfRendering = warpDirec.getDirectBean().isSelfRendering();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation);

        // Self-rendered ads get no express size, so only the 1080 by 1920 image size applies to
        // them.
        if (!selfRendering)
            adSlotBuilder.setExpressViewAcceptedSize(500, 500);

        AdSlot adSlot = adSlotBuilder.build();

        // Unlike the banner loader, a null activity is not checked before this call.
        final TTAdNative mTTAdNative = getTTAdNative(activity);
        mTTAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                // No report is made without both a dispatcher and a supplement bean. Stages 2 and
                // 3 retry through supplementCall, and any other stage reports 101 with null data.
                if (abDispatchAdCallback != null ){
                    if (suppleBean != null){
                        addErrorMessageInfo(suppleBean.getmLinkData(),code,message);
                        int supplementStage = suppleBean.getCurryStage();
                        switch (supplementStage){
                            case 2:
                                abDispatchAdCallback.supplementCall(suppleBean,2);
                                break;
                            case 3:
                                abDispatchAdCallback.supplementCall(suppleBean,3);
                                break;
                            default:
                                getHandlerFullScreenCallBack(mFullScreenADListener,null, linkData, 101);
                                break;
                        }

                    }

                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Loading only attaches the ad. Success waits for caching, so an ad that never
                // caches is never reported.
                fullScreenData.setFullScreenVideoAd(ttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {
                // By the time the listener gets code 100, the video is cached and showFullVideo
                // can play it.
                getHandlerFullScreenCallBack(mFullScreenADListener,fullScreenData, linkData, 100);
            }
        });
    }

}
