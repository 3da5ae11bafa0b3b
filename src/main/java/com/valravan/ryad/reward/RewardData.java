/*
 * Holds one loaded rewarded video together with its link data and reward, and bridges the SDK ad's
 * callbacks to the host's RewardVideo.RewardListener. setRewardVideoAd stores the ad after the
 * load and setListener attaches the host listener. show registers a lifecycle observer and, if an
 * ad is stored, attaches the internal bridge listener and shows the ad. The host listener is read
 * when each event fires, so it can be set any time before the events it needs.
 */
package com.valravan.ryad.reward;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.calvomex.ad.export.RewardVideoAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

public class RewardData implements RewardVideo {

    /**
     * Passed with status 102 to HandlerAdCallBack when the ad is shown.
     */
    private LinkData linkData;
    // The host's reward (its ExpSold), handed to the listener when the SDK verifies the reward.
    private String rewardName;
    /**
     * Sent unchanged with rewardName in onRewardVerify; no range check is applied.
     */
    private int rewardCount;
    private RewardVideoAd mRewardVideoAd;  //激励视频广告
    /**
     * Stays null until setListener is called; every callback except onAdShow checks it and drops
     * the event while it is null.
     */
    private RewardVideo.RewardListener mRewardListener;

    /**
     * Created once per RewardData and reattached on every show call that finds an ad.
     */
    private RewardVideoAd.RewardListener rewardAdInteractionListener = new RewardVideoAd.RewardListener() {         //激励视频广告的交互回调
        @Override
        public void onAdShow() {          //广告出现时的回调
            // Show is routed through HandlerAdCallBack with status 102 and, unlike the other
            // events, is not null-checked here.
            HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mRewardListener, linkData, 102);     //将回调连接至接口
        }

        @Override
        public void onAdClick() {       //点击时的回调
            if (mRewardListener != null) {
                mRewardListener.onAdVideoClick();
            }
        }

        @Override
        public void onAdClose() {       //关闭时的回调
            if (mRewardListener != null) {
                mRewardListener.onAdClose();    //回调至接口去返回动作
            }
        }

        @Override
        public void onVideoComplete() {     //视频播放完成
            if (mRewardListener != null) {
                mRewardListener.onVideoComplete();
            }
        }

        // The skip event is not forwarded to the host listener.
        @Override
        public void onSkippedVideo() {   //跳过视频
        }

        @Override
        public void onVideoError() {     //视频播放异常
            if (mRewardListener != null) {
                mRewardListener.onVideoError();
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {  //发送验证信息
            if (mRewardListener != null) {
                // A RewardData built with ("coin", 10) reports onRewardVerify(verified, 10,
                // "coin"), whatever the ad itself reports.
                mRewardListener.onRewardVerify(rewardVerify, rewardCount, rewardName);  //回调至接口验证
            }
        }

    };

    public RewardData(LinkData linkData, String rewardName, int rewardCount) {
        this.linkData = linkData;
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }

    /**
     * 回调自身接口
     *
     * @param mRewardListener
     */
    @Override
    public void setListener(RewardVideo.RewardListener mRewardListener) {
        this.mRewardListener = mRewardListener;
    }

    /**
     * 设置广告
     *
     * @param rewardVideoAd
     */
    public void setRewardVideoAd(RewardVideoAd rewardVideoAd) {
        this.mRewardVideoAd = rewardVideoAd;
    }

    /**
     * 监听activity的生命周期,销毁时释放广告,然后展示广告
     *
     * @param activity
     */
    @Override
    public void show(Activity activity) {
        // Only an AppCompatActivity gets the observer; for other activities the ad reference is
        // kept until this object is dropped.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().
                    addObserver(new LifeCycleUtils(new InterLifeCycle() {
                        @Override
                        public void onResume() {
                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onDestory() {
                            // Clearing the ad on destroy makes any later show on this object do
                            // nothing. Each show call also adds another observer.
                            mRewardVideoAd = null;
                        }
                    }));
        }
        // Nothing is shown until setRewardVideoAd has stored an ad, so calling show before the
        // load succeeds does nothing.
        if (mRewardVideoAd != null) {
            // The bridge listener is set before showing so that events fired early in the show
            // still reach it.
            mRewardVideoAd.setRewardListener(rewardAdInteractionListener); //设置广告的交互回调
            mRewardVideoAd.showRewardVideoAd(activity);   //展示激励视频广告
        }
    }

}
