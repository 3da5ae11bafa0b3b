/*
 * Describes a loaded reward video that is shown on an Activity from the main thread, with
 * playback, click, close and reward-verification outcomes sent to one settable RewardListener.
 */
package com.calvomex.ad.export;

import android.app.Activity;
import android.support.annotation.MainThread;

public interface RewardVideoAd {

    @MainThread
    void showRewardVideoAd(Activity activity);

    void setRewardListener(RewardListener rewardListener);

    interface RewardListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify);
    }
}
