/*
 * Loads one reward video through the KsAdSDK load manager and reports its progress to the reward
 * listener resolved from the dispatch callback. A RewardData is created before the request and
 * shared by the callbacks. On success it receives the first loaded ad and is reported with code
 * 100, then a handler polls once a second until the ad reports isAdEnable, and code 106 is sent.
 * Load errors are routed by the supplement bean's stage.
 */
package com.valravan.kuaishou.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.kuaishou.config.InitConfig;
import com.valravan.kuaishou.wrapper.PluginModel;
import com.valravan.listener.RYRewardADListener;
import com.valravan.plugin.InterRewardModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.List;

public class PluginReward extends PluginModel<RYRewardADListener> implements InterRewardModel {

    @Override
    public void initSDK(Context context, String... key) {
        // Only key[0] is passed to InitConfig, so an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, key[0]);
    }

    @Override
    public void loadRewardVideo(final Activity activity, WarpDirec warpDirec, final ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        final RYRewardADListener mRyRewardADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = warpDirec.getLinkData();
        // The onError callback captures this bean and reads its link data and stage.
        final SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), expSold);
        if (activity != null) {
            // This is created before the load, so the same instance carries the orientation, and
            // later the loaded ad, through every callback code.
            final RewardData rewardData = new RewardData(linkData);
            // RewardData.show reads this value, and orientation 2 selects a play config with
            // showLandscape(false).
            rewardData.setOrientationType(expSold.getOrientation());
            KsScene scene = new KsScene
                    .Builder(Long.parseLong(warpDirec.getDirectBean().getBuyerPositionCode()))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (abDispatchAdCallback != null) {
                        if (suppleBean != null) {
                            addErrorMessageInfo(suppleBean.getmLinkData(), code, msg);
                            // Stages 3 and 2 go back to the dispatcher as a supplement call, and
                            // other stages report code 101 with a RewardData that holds no ad;
                            // nothing runs if the dispatcher or the supplement bean is null.
                            switch (suppleBean.getCurryStage()) {
                                case 3:
                                    abDispatchAdCallback.supplementCall(suppleBean, 3);
                                    break;
                                case 2:
                                    abDispatchAdCallback.supplementCall(suppleBean, 2);
                                    break;
                                default:
                                    getRewardCallBack(mRyRewardADListener, rewardData, linkData, 101);
                            }
                        }
                    }
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable final List<KsRewardVideoAd> list) {
                    if (list != null && list.size() > 0) {
                        if (rewardData != null) {
                            rewardData.setKsRewardVideoAd(list.get(0));
                        }
                        // Code 100 is sent as soon as the ad arrives, before isAdEnable is
                        // checked; readiness is reported separately as code 106.
                        getRewardCallBack(mRyRewardADListener, rewardData, linkData, 100);
                        // The no-argument Handler constructor binds to the calling thread's
                        // Looper, so the polling runnable runs on the thread that delivered this
                        // callback.
                        final RewardHandler mRewardHandler = new RewardHandler();
                        // poll every second until the ad is ready to be shown
                        mRewardHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The first check runs 1000 ms after load, and while the ad is not
                                // enabled the runnable reposts itself for another 1000 ms, so an
                                // ad that becomes ready after 2.5 s is reported at the 3 s check.
                                if (list != null && list.get(0) != null) {
                                    KsRewardVideoAd rewardVideoAd = list.get(0);
                                    if (rewardVideoAd.isAdEnable()) {
                                        if (mRyRewardADListener != null) {
                                            getRewardCallBack(mRyRewardADListener, rewardData, linkData, 106);
                                        }
                                        // Clears any pending posts on this handler once code 106
                                        // is sent, so readiness is reported a single time.
                                        mRewardHandler.removeCallbacksAndMessages(null);
                                    } else {
                                        mRewardHandler.postDelayed(this, 1000);
                                    }
                                } else {
                                    mRewardHandler.postDelayed(this, 1000);
                                }
                            }
                        }, 1000);

                    }
                }
            });
        } else {
            // A null activity ends the request through stopAdRequest without contacting the SDK.
            stopAdRequest(linkData, mRyRewardADListener);
        }
    }

    /**
     * This is an empty subclass, used only to create the polling handler.
     */
    static class RewardHandler extends Handler {

    }
}
