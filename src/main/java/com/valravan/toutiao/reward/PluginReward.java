/*
 * Loads one rewarded video ad through the bytedance openadsdk SDK for a placement and hands it to
 * the caller's listener. loadRewardVideo builds an AdSlot from ExpSold's user, reward, orientation
 * and extra settings, then starts the async load. A RewardData created beforehand is shared by
 * every SDK callback; it is filled with the ad on load and passed on with codes 100 and 106. Load
 * errors are routed by supplement stage just as in the native plugin: stages 3 and 2 go back to
 * the dispatcher, and other stages end with code 101.
 */
package com.valravan.toutiao.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYRewardADListener;
import com.valravan.plugin.InterRewardModel;
import com.valravan.toutiao.config.InitConfig;
import com.valravan.toutiao.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.TPUtils;

public class PluginReward extends PluginModel<RYRewardADListener> implements InterRewardModel {

    @Override
    public void initSDK(Context context, String... appid) {
        // Only the first app id is read.
        InitConfig.getInstance(context, appid[0]);
    }

    @Override
    public void loadRewardVideo(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        final RYRewardADListener mCmRewardADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = warpDirec.getLinkData();
        //如果需要补充
        final SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), expSold);
        // As in the native path, the supplement is created before this null check and so exists
        // even when the request stops here.
        if (activity == null) {
            stopAdRequest(linkData, mCmRewardADListener);
            return;
        }
        // Created before the load so that the error, load and cached callbacks all report the same
        // object; the ad is set into it only on success.
        final RewardData rewardData = new RewardData(linkData);

        expSold.getAdCount();
        String userId = expSold.getUserId();
        String rewardName = expSold.getRewardName();
        int rewardCount = expSold.getRewardCount();
        int orientation = expSold.getOrientation();
        String paramsExtra = expSold.getParamsExtra();

        boolean isSelfRendering = warpDirec.getDirectBean().isSelfRendering();

        // The ad count is fixed at 1 whatever ExpSold holds, and the image size uses the full
        // screen in pixels.
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(TPUtils.ScreenWidthPx(), TPUtils.ScreenHeightPx())
                .setUserID(userId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardCount)
                .setOrientation(orientation)
                .setMediaExtra(paramsExtra);
        // Only placements that are not self-rendering get an express view size, fixed at 500 by
        // 500.
        if (!isSelfRendering) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        AdSlot adSlot = builder.build();

        // If getTTAdNative returns null, no load starts and nothing is reported.
        if (getTTAdNative(activity) != null) {
            getTTAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Skipped entirely when the callback or the supplement is null. Otherwise the
                    // error is recorded on the supplement's LinkData before routing by stage.
                    if (abDispatchAdCallback != null && suppleBean != null) {
                        //记录请求错误信息
                        addErrorMessageInfo(suppleBean.getmLinkData(), code, message);
                        int currStage = suppleBean.getCurryStage();
                        switch (currStage) {
                            case 3:
                                abDispatchAdCallback.supplementCall(suppleBean, 3);
                                break;
                            case 2:
                                abDispatchAdCallback.supplementCall(suppleBean, 2);
                                break;
                            default:
                                getRewardCallBack(mCmRewardADListener, rewardData, linkData, 101);
                                break;
                        }
                    }

                }


                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The ad is stored before the listener is told, so a show() triggered from
                    // that callback finds it.
                    if (rewardData != null && ad != null) {

                        rewardData.setTtRewardVideoAd(ad);

                        if (mCmRewardADListener != null)
                            getRewardCallBack(mCmRewardADListener, rewardData, linkData, 100);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    // Reports code 106 with the same RewardData, holding whatever ad
                    // onRewardVideoAdLoad stored.
                    if (mCmRewardADListener != null && rewardData != null)
                        getRewardCallBack(mCmRewardADListener, rewardData, linkData, 106);

                }
            });
        }
    }
}
