/*
 * Callbacks through which PluginReward's SDK listener hands rewarded-video events to RewardData.
 */
package com.valravan.gdt.reward.inter;

public interface InterRewardAdListener {
    void onAdClose();
    void onAdShow();
    void onAdVideoClick();
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    void onVideoComplete();

}
