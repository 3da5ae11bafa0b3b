/*
 * Loads a rewarded video through the SDK's ad manager and passes the result to the host's reward
 * listener as a RewardData. loadRewardVideo builds the supplement bean first, then stops the
 * request if there is no activity. Otherwise it sends a request that carries the "ryLogo" extras
 * and the "ryad" ext param. A successful load stores the ad in the RewardData and sends status
 * 100. A failure is either handed back to the dispatcher for supplement stage 2 or 3, or reported
 * to the listener as status 101.
 */
package com.valravan.ryad.reward;

import android.app.Activity;
import android.content.Context;

import com.calvomex.ad.export.RewardVideoAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYRewardADListener;
import com.valravan.plugin.InterRewardModel;
import com.valravan.ryad.config.InitConfig;
import com.valravan.ryad.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import app.sdk.error.AdError;
import app.sdk.DySdkManager;

import java.util.Map;

public class PluginReward extends PluginModel<RYRewardADListener> implements InterRewardModel {

    @Override
    public void initSDK(Context context, String... params) {
        // params[0] is read without a length check, so calling with no params throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, params[0]);
    }

    @Override
    public void loadRewardVideo(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        RYRewardADListener mCmRewardADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = warpDirec.getLinkData();
        // The supplement is created before the activity check and captured by onError, which needs
        // it to decide where a failure goes.
        final SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), expSold);
        // With no activity, stopAdRequest ends the request and the SDK is never called.
        if (activity == null) {
            //@act 活动为空
            stopAdRequest(linkData, mCmRewardADListener);
            return;
        }
        // The reward name and count are copied from expSold at request time, so expSold must be
        // non-null.
        final RewardData rewardData = new RewardData(linkData, expSold.getRewardName(), expSold.getRewardCount());
        expSold.getAdCount();
        expSold.getUserId();
        expSold.getRewardName();
        expSold.getRewardCount();
        expSold.getOrientation();
        expSold.getParamsExtra();
        com.calvomex.ad.export.AdRequest.Builder builder = new com.calvomex.ad.export.AdRequest.Builder();
        // The "ryLogo" ext param is cast to a map, so a value of any other type throws
        // ClassCastException here.
        builder.setExtras((Map<String, Object>) warpDirec.getExtParmas("ryLogo"));
        com.calvomex.ad.export.AdRequest adRequest = builder.build();
        //@act 请求广告数据
        DySdkManager.getAdManager().loadRewardVideoAd(adRequest, (String) warpDirec.getExtParmas("ryad"), new com.calvomex.ad.export.AdLoader.RewardVideoAdListener() {
            /**
             * 失败
             *
             * @param adError
             */
            @Override
            public void onError(AdError adError) {
                //@desc 补充反馈
                if (abDispatchAdCallback != null && suppleBean != null) {
                    // Error details are recorded only when adError is non-null, but the stage
                    // routing below runs either way.
                    if (adError != null) {
                        addErrorMessageInfo(suppleBean.getmLinkData(), adError.getCode(), adError.getMessage());
                    }
                    // For example, stage 2 calls supplementCall(bean, 2) and stage 0 sends 101 to
                    // the listener; nothing is reported at all when the dispatcher or suppleBean
                    // is null.
                    int curryStage = suppleBean.getCurryStage();
                    if (curryStage == 2) {
                        abDispatchAdCallback.supplementCall(suppleBean, 2);
                    } else if (curryStage == 3) {
                        abDispatchAdCallback.supplementCall(suppleBean, 3);
                    } else {
                        getRewardCallBack(mCmRewardADListener, rewardData, linkData, 101);
                    }

                }
            }

            @Override
            public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
                // rewardData is always a new object, so only a null ad returns early, and then no
                // callback is sent.
                if (rewardData == null || rewardVideoAd == null) {
                    return;
                }
                rewardData.setRewardVideoAd(rewardVideoAd);
                if (mCmRewardADListener != null) {
                    // Status 100 passes rewardData, which now holds the ad, to the listener so
                    // that it can be shown.
                    getRewardCallBack(mCmRewardADListener, rewardData, linkData, 100);
                }
            }
        });
    }
}
