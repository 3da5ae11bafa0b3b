/*
 * Holds one loaded rewarded video and shows it on request, routing SDK events to a RewardListener
 * the caller sets. PluginReward fills in the link data, the SDK ad and the module listener. show
 * checks that the ad has neither been shown nor expired before calling showAD, and reports each
 * refusal as an ADError. mInterRewardAdListener is the bridge the SDK listener calls: show and
 * click go through HandlerAdCallBack with codes 102 and 103, the rest straight to mListener.
 */
package com.valravan.gdt.reward;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.error.ADError;
import com.valravan.gdt.reward.inter.InterRewardAdListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

/**
 * 预加载视频广告 具体实现类
 */
public class RewardData implements RewardVideo {

    private LinkData linkData;

    public RewardData(LinkData linkData) {
        this.linkData = linkData;
    }

    /**
     * Set by the caller through setListener; until then close, click, reward and completion events
     * are dropped.
     */
    private RewardListener mListener;

    @Override
    public void setListener(RewardListener listener) {
        mListener = listener;
    }

    private RewardVideoAD rewardVideoAD;

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }


    private RYRewardADListener mRyRewardADListener;

    public void setRyRewardADListener(RYRewardADListener ryRewardADListener) {
        this.mRyRewardADListener = ryRewardADListener;
    }

    /**
     * 展示广告，广告已展示过或已过期时回调错误
     *
     * @param activity 展示广告的Activity，为空时不展示
     */
    @Override
    public void show(Activity activity) {
        // Each call with an AppCompatActivity adds one more observer; when that activity is
        // destroyed the ad reference is cleared, so any later show does nothing.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onDestory() {
                    rewardVideoAD = null;
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }
            }));
        }
        // With a null activity or no ad, nothing is shown and no error is reported.
        if (rewardVideoAD != null && activity != null) {
            if (!rewardVideoAD.hasShown()) {//判断广告是否显示过
                long delta = 1000;//给广告过期时间留1s的buffer
                long mCurrentTime = SystemClock.elapsedRealtime();
                // Compares elapsed realtime with the expiry less the buffer: with an expiry of
                // 50000, a time of 48999 shows the ad, while 49000 reports 901100.
                if (mCurrentTime < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                } else {
                    if (mRyRewardADListener != null) {
                        mRyRewardADListener.adError(new ADError(901100, "广告物料已过时"));
                    }
                }
            } else {
                if (mRyRewardADListener != null) {
                    mRyRewardADListener.adError(new ADError(901101, "此广告已被展示过"));
                }
            }

        }
    }

    /**
     * Called by PluginReward's SDK listener; it is public so the anonymous listener there can
     * reach it.
     */
    public InterRewardAdListener mInterRewardAdListener = new InterRewardAdListener() {
        @Override
        public void onAdClose() {
            if (mListener != null) {
                mListener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            // Reached from onADExpose in PluginReward.
            HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mListener, linkData, 102);
        }

        @Override
        public void onAdVideoClick() {
            if (mListener != null) {
                HandlerAdCallBack.getInstance().rewardStatusAdCallBack(mListener, linkData, 103);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (mListener != null) {
                mListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }
        }

        @Override
        public void onVideoComplete() {
            if (mListener != null) {
                mListener.onVideoComplete();
            }
        }
    };
}
