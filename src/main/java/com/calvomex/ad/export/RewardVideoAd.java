package com.calvomex.ad.export;

import android.app.Activity;
import android.support.annotation.MainThread;

public interface RewardVideoAd {

    @MainThread
    void showRewardVideoAd(Activity activity);

    void setRewardListener(RewardListener rewardListener);

    interface RewardListener {

    }
}
