/*
 * Loads a full-screen video ad from the Ks SDK for one placement and reports the outcome to the
 * host. The wrapper supplies the link data, the supplement state and the SDK position code. A
 * FullScreenData is prepared before the request and handed back on load. On error, the supplement
 * stage decides between a supplement dispatch and an error callback.
 */
package com.valravan.kuaishou.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.kuaishou.config.InitConfig;
import com.valravan.kuaishou.wrapper.PluginModel;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.List;

/**
 *  全屏视频
 */

public class PluginFullScreen  extends PluginModel<RYFullScreenADListener> implements InterFullScreenModel {
    @Override
    public void initSDK(Context context, String... params) {
        // params[0] is the app id, so an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context,params[0]);
    }

    @Override
    public void loadFullScreenVideo(final Activity activity, WarpDirec mWarpInfo, final ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        final RYFullScreenADListener ryFullScreenADListener =  getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = mWarpInfo.getLinkData();
        final SuppleBean suppleBean = createNativeSupplement(activity, mWarpInfo.getPostionId(), linkData, mWarpInfo.getSuppleBean(), expSold);
        final FullScreenData fullScreenData = new FullScreenData(linkData, expSold.getOrientation());
        // The buyer position code must be a decimal long; otherwise Long.parseLong throws
        // NumberFormatException before any request is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(mWarpInfo.getDirectBean().getBuyerPositionCode())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // With no dispatch callback or no supplement bean, the error is not reported at
                // all.
                if (abDispatchAdCallback != null) {
                    if (suppleBean != null) {
                        addErrorMessageInfo(suppleBean.getmLinkData(), code, message);
                        int mCurryStage = suppleBean.getCurryStage();
                        // Stages 2 and 3 go back to the dispatcher as supplement calls with that
                        // stage. Any other stage, for example 1, reports code 101 with no ad to
                        // the listener.
                        switch (mCurryStage) {
                            case 2:
                                abDispatchAdCallback.supplementCall(suppleBean, 2);
                                break;
                            case 3:
                                abDispatchAdCallback.supplementCall(suppleBean, 3);
                                break;
                            default:
                                getHandlerFullScreenCallBack(ryFullScreenADListener, null, linkData, 101);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if(list != null && list.size() > 0){
                    fullScreenData.setFullScreenVideoAd(list.get(0));
                }
                // Code 100 is sent even for a null or empty list, which leaves fullScreenData
                // without an ad, so showFullVideo then does nothing.
                getHandlerFullScreenCallBack(ryFullScreenADListener, fullScreenData, linkData, 100);
            }
        });
    }

}
