/*
 * Stand-in for the Pangle SDK's reward video ad: showRewardVideoAd plays it in the stand-in's
 * player; played to its end, it verifies the reward the AdSlot asked for (name and amount).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        new VideoPlayer() {
            void shown() { l.onAdShow(); }

            void clicked() { l.onAdVideoBarClick(); }

            void completed() {
                l.onVideoComplete();
                l.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }

            void skipped() { l.onSkippedVideo(); }

            void closed() { l.onAdClose(); }
        }.play(activity, "Reward video " + slot.codeId);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
