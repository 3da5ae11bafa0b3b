/* Stand-in for the GDT ad SDK's reward video listener (see com.qq.e.comm.managers.GDTADManager). */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADClick();

    void onADClose();

    void onADExpose();

    void onADLoad();

    void onADShow();

    void onError(AdError error);

    void onReward();

    void onVideoCached();

    void onVideoComplete();
}
