/*
 * Holds one loaded reward video ad together with its link data, listener and orientation, and
 * plays it when show is called. The loading plugin supplies the ad and the orientation, and
 * callers register a RewardListener through setListener. show ties ad cleanup to an
 * AppCompatActivity lifecycle when it can, then attaches the interaction listener that forwards ad
 * events, and then starts playback.
 */
package com.valravan.kuaishou.reward;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

public class RewardData implements RewardVideo {
    private LinkData linkData;
    private RewardListener mRewardListener;
    /**
     * This stays null until a load succeeds and is reset to null when a bound AppCompatActivity is
     * destroyed; show plays nothing while it is null.
     */
    private KsRewardVideoAd ksRewardVideoAd;
    /**
     * Only value 2 changes playback, by building a config with showLandscape(false).
     */
    private int orientationType;

    public RewardData(LinkData mLinkData) {
        this.linkData = mLinkData;
    }

    public void setKsRewardVideoAd(KsRewardVideoAd ksRewardVideoAd) {
        this.ksRewardVideoAd = ksRewardVideoAd;
    }

    @Override
    public void setListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
    }

    public void setOrientationType(int orientationType) {
        this.orientationType = orientationType;
    }

    @Override
    public void show(final Activity activity) {
        // A plain Activity gets no lifecycle binding, so the ad reference is not cleared when it
        // is destroyed.
        if (activity instanceof AppCompatActivity) {
            // 通过此方法，把 activity 的生命周期 绑定在 capter
            ((AppCompatActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onDestory() {
                    ksRewardVideoAd = null;
                }
            }));
        }
        // Nothing is shown if no ad was loaded, if it was cleared on destroy, or if isAdEnable is
        // false; the callbacks read mRewardListener when they fire, not when they are attached.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //落地页展示
                    if (mRewardListener != null) {
                        // Clicks are reported through HandlerAdCallBack with code 103 instead of
                        // calling the listener directly.
                        HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mRewardListener, linkData, 103);
                    }
                }

                @Override
                public void onPageDismiss() {
                    //移除落地页
                    if (mRewardListener != null) {
                        mRewardListener.onAdClose();
                    }
                }

                @Override
                public void onRewardVerify() {
                    //获得激励
                    if (mRewardListener != null) {
                        // The verification is forwarded with the fixed arguments true, 0 and an
                        // empty string, because the ad's callback supplies no values.
                        mRewardListener.onRewardVerify(true, 0, "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (mRewardListener != null) {
                        mRewardListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    //播放出错
                    if (mRewardListener != null) {
                        mRewardListener.onVideoError();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    //视频开始播放
                    HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mRewardListener, linkData, 102);
                }
            });
            // When the orientation is anything other than 2, for example 1, showRewardVideoAd
            // receives a null config.
            KsVideoPlayConfig config = null;
            if (orientationType == 2) {
                config = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
            }
            ksRewardVideoAd.showRewardVideoAd(activity, config);
        }
    }
}
