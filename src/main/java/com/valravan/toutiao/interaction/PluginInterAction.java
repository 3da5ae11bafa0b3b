/*
 * Loads express interaction ads from the ad SDK and hands them to the mediation layer as
 * InterActAd wrappers. loadInterActionAD takes the listener and supplement bean from the
 * PluginModel base and requests one ad. On success it wraps and renders each returned ad, then
 * reports code 100 through getHandlerInterActionCallBack. On failure it records the error on the
 * supplement's LinkData. Depending on the supplement's current stage, it then either asks the
 * ABDispatchAdCallback for a supplement request or reports code 101 with no ads.
 */
package com.valravan.toutiao.interaction;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.plugin.InterInterActionModel;
import com.valravan.toutiao.config.InitConfig;
import com.valravan.toutiao.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

public class PluginInterAction extends PluginModel<RYInterActionADListener> implements InterInterActionModel{

    /**
     * Returns an empty list, never null, when the SDK list is null. Otherwise it returns one
     * wrapper per ad, in the same order, and each wrapper has already been asked to render.
     */
    private List<InterActAd> assembleData(List<TTNativeExpressAd> ttNativeExpressAds, LinkData linkData) {
        List<InterActAd> interActAds = new ArrayList<>();
        if (ttNativeExpressAds==null) {
            return interActAds;
        }
        InterActionData mInterActionData;
        for (TTNativeExpressAd ttNativeExpressAd : ttNativeExpressAds) {
            mInterActionData = new InterActionData(ttNativeExpressAd, linkData);
            // The wrapper's constructor has already attached its SDK listener, so the render
            // result reaches the wrapper. It reaches a caller only once an InterActEventListener
            // has been set.
            mInterActionData.render();
            interActAds.add(mInterActionData);
        }
        return interActAds;
    }

    @Override
    public void initSDK(Context context, String... strings) {
        // Only the first argument is read, so calling this with no arguments throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context,strings[0]);
    }

    @Override
    public void loadInterActionAD(final Activity activity,final WarpDirec warpDirec,final ABDispatchAdCallback abDispatchAdCallback, final ExpSold expSold) {
        final RYInterActionADListener ryInterActionADListener = getCMAdListener(abDispatchAdCallback);

        final LinkData linkData = warpDirec.getLinkData();
        // The supplement is built before the activity check, so it exists even when the request is
        // stopped below.
        final SuppleBean suppleBean = createNativeSupplement(activity,warpDirec.getPostionId(),linkData,warpDirec.getSuppleBean(),expSold);
        // Without an activity the request ends through stopAdRequest, and the SDK is never called.
        if (activity== null) {
            stopAdRequest(linkData,ryInterActionADListener);
            return;
        }
        // Asks for exactly one ad, with an express view size of 450 by 300 and deep links allowed.
        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(450,300)
                .build();
        if (getTTAdNative(activity)!=null) {
            getTTAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // If either the dispatcher or the supplement is missing, the error is neither
                    // recorded nor reported to anyone.
                    if (abDispatchAdCallback==null||suppleBean==null) {
                        return;
                    }
                    addErrorMessageInfo(suppleBean.getmLinkData(),code,message);
                    int currStage = suppleBean.getCurryStage();
                    // stages 2 and 3 go on to the supplement request, any other stage reports the error
                    if (currStage==2){
                        abDispatchAdCallback.supplementCall(suppleBean,2);
                    }else if (currStage==3){
                        abDispatchAdCallback.supplementCall(suppleBean,3);
                    }else {
                        getHandlerInterActionCallBack(ryInterActionADListener,null,linkData,101);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty result returns without any callback, so the caller receives
                    // neither code 100 nor code 101 for this load.
                    if (list==null||list.size()==0) {
                        return;
                    }
                    List<InterActAd> interActAds = assembleData(list,linkData);
                    getHandlerInterActionCallBack(ryInterActionADListener,interActAds,linkData,100);
                }
            });
        }
    }
}
