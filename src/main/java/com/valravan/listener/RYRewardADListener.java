package com.valravan.listener;

import com.valravan.listener.obj.RewardVideo;

/**
 * 激励视频广告回调
 */


public interface RYRewardADListener extends ADListener {

    /**
     * 当奖励广告加载成功时回调
     */
    void onLoadSuccess(RewardVideo rewardVideo);

    /**
     * 广告物料加载完成的回调
     */
    void onLoadCached();


}
