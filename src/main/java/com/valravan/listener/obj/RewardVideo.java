/*
 * A loaded reward video that also carries BaseVideoData; the host registers a RewardListener,
 * shows it in an Activity, and hears show, click, close, completion and errors.
 */
package com.valravan.listener.obj;

import android.app.Activity;

/**
 * A loaded reward video: the host sets its listener and shows it.
 */
public interface RewardVideo extends BaseVideoData {
    void setListener(RewardListener listener);

    void show(Activity activity);

    interface RewardListener {
        void onAdShow();

        void onAdVideoClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * Reports whether the reward was verified, together with the reward's amount and name.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
