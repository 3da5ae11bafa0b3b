/*
 * Loads a rewarded video through the com.qq.e SDK and exposes it as a RewardData that the caller
 * later shows. loadRewardVideo creates the RewardData first, so the SDK listener can forward
 * click, close, exposure, reward and completion events to its mInterRewardAdListener. Load, cache
 * and failure go through getRewardCallBack with codes 100, 106 and 101. After loadAD the SDK ad
 * and the module listener are stored on the RewardData, which needs both to show the ad or report
 * errors; a null activity ends the request through stopAdRequest.
 */
package com.valravan.gdt.reward;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.gdt.config.InitConfig;
import com.valravan.gdt.wrapper.PluginModel;
import com.valravan.listener.RYRewardADListener;
import com.valravan.plugin.InterRewardModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

/**
 * 描述:广点通激励视频插件拉取对象
 */
public class PluginReward extends PluginModel<RYRewardADListener> implements InterRewardModel {


    @Override
    public void initSDK(Context context, String... p_id) {
        // Only p_id[0] is read; an empty id array throws ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, p_id[0]);
    }

    @Override
    public void loadRewardVideo(Activity activity, WarpDirec warpDirec, final ABDispatchAdCallback abDispatchAdCallback,
                                ExpSold adProperty) {

        final RYRewardADListener mRyRewardADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = warpDirec.getLinkData();
        // The supplement is built even when activity is null, before the check below; onError
        // reads its stage.
        final SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), adProperty);
        final DirectBean directBean = warpDirec.getDirectBean();

        if (activity != null) {
            // Created before the SDK object because every listener method below refers to it; it
            // carries the link data into the status callbacks.
            final RewardData rewardData = new RewardData(linkData);
            RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, directBean.getBuyerPositionCode(), new RewardVideoADListener() {
                @Override
                public void onADClick() {
                    rewardData.mInterRewardAdListener.onAdVideoClick();
                }

                @Override
                public void onADClose() {
                    rewardData.mInterRewardAdListener.onAdClose();
                }

                @Override
                public void onADExpose() {
                    // The exposure alone reports the show (102), as in the other gdt plugins.
                    rewardData.mInterRewardAdListener.onAdShow();
                }

                @Override
                public void onADLoad() {
                    if (mRyRewardADListener != null) {
                        // Passes the RewardData with code 100; it is the object whose show() later
                        // plays this ad.
                        getRewardCallBack(mRyRewardADListener, rewardData, linkData, 100);
                    }
                }

                @Override
                public void onADShow() {
                    //not required: onADExpose reports the show
                }

                @Override
                public void onError(final AdError error) {
                    // When the dispatcher or supplement is null the error is neither recorded nor
                    // reported; otherwise stage 2 or 3 is handed back through supplementCall and
                    // any other stage reports 101.
                    if (abDispatchAdCallback != null) {
                        if (suppleBean != null) {
                            addErrorMessageInfo(suppleBean.getmLinkData(), error.getErrorCode(), error.getErrorMsg());
                            int curryStage = suppleBean.getCurryStage();
                            if (curryStage == 2) {
                                abDispatchAdCallback.supplementCall(suppleBean, 2);
                            } else if (curryStage == 3) {
                                abDispatchAdCallback.supplementCall(suppleBean, 3);
                            } else {
                                getRewardCallBack(mRyRewardADListener, rewardData, linkData, 101);
                            }
                        }
                    }
                }

                @Override
                public void onReward() {
                    // Every reward is forwarded as verified, with amount 1 and an empty name.
                    rewardData.mInterRewardAdListener.onRewardVerify(true, 1, "");
                }

                @Override
                public void onVideoCached() {
                    // Caching is reported separately from loading, with code 106 and the same
                    // RewardData.
                    getRewardCallBack(mRyRewardADListener, rewardData, linkData, 106);
                }

                @Override
                public void onVideoComplete() {
                    rewardData.mInterRewardAdListener.onVideoComplete();
                }
            }, false);

            rewardVideoAD.loadAD();
            // Stored after loadAD is called; RewardData.show does nothing while its ad is null,
            // and its expiry and already-shown errors go to the listener set on the next line.
            rewardData.setRewardVideoAD(rewardVideoAD);
            rewardData.setRyRewardADListener(mRyRewardADListener);
        } else {
            stopAdRequest(linkData, mRyRewardADListener);
        }
    }
}
