/*
 * Holds one loaded rewarded video ad, plays it, and forwards the SDK's interaction events to a
 * RewardListener set by the caller. show() attaches the interaction listener just before playing.
 * Show and click events go through HandlerAdCallBack with codes 102 and 103, while close,
 * completion, video error and reward verification go straight to the listener. Events that arrive
 * while no listener is set are dropped.
 */
package com.valravan.toutiao.reward;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

public class RewardData implements RewardVideo {
    /**
     * Set by PluginReward on load and cleared when an observed AppCompatActivity is destroyed;
     * show() plays nothing while it is null.
     */
    private TTRewardVideoAd mTtRewardVideoAd;
    private RewardListener mRewardListener;
    private LinkData linkData;

    public RewardData(LinkData linkData) {
        this.linkData = linkData;
    }

    @Override
    public void setListener(RewardListener mRewardListener) {
        this.mRewardListener = mRewardListener;
    }


    /**
     * 广告互动监听回调
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        /**
         * 广告展示回调
         */
        @Override
        public void onAdShow() {
            if (mRewardListener != null) {
                HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mRewardListener, linkData, 102);
            }
        }

        /**
         * 广告点击回调
         */
        @Override
        public void onAdVideoBarClick() {
            if (mRewardListener != null) {
                HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mRewardListener, linkData, 103);
            }
        }

        /**
         * 广告关闭回调
         */
        @Override
        public void onAdClose() {
            if (mRewardListener != null) {
                mRewardListener.onAdClose();
            }
        }


        @Override
        public void onVideoComplete() {
            if (mRewardListener != null) {
                mRewardListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            if (mRewardListener != null) {
                mRewardListener.onVideoError();
            }
        }

        /**
         * 奖励验证回调
         */
        @Override
        public void onRewardVerify(boolean verify, int rewardAmount, String rewardName) {
            if (mRewardListener != null) {
                mRewardListener.onRewardVerify(verify, rewardAmount, rewardName);
            }
        }

        /**
         * 广告跳过回调
         */
        @Override
        public void onSkippedVideo() {

        }
    };


    @Override
    public void show(Activity activity) {
        // Only an AppCompatActivity gets the destroy hook; other activities play the ad without
        // it. Each call to show() registers another observer.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onDestory() {
                    mTtRewardVideoAd = null;
                }
            }));
        }
        // The interaction listener reads mRewardListener when each event fires, so setListener can
        // still take effect after show() has been called.
        if (mTtRewardVideoAd != null) {
            //设置广告互动监听回调
            mTtRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            mTtRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public void setTtRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        this.mTtRewardVideoAd = ttRewardVideoAd;
    }
}
