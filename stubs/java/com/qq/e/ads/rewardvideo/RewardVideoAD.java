/*
 * Stand-in for the GDT ad SDK's reward video (see com.qq.e.comm.managers.GDTADManager): a loaded
 * ad keeps for 30 minutes and is shown once, over the activity's content, as a close button and
 * the ad's view; a click on them is the ad's close or click, and the video plays for
 * GDTADManager.VIDEO_MILLIS and then rewards.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    /**
     * volumeOn is ignored here; in the GDT SDK it sets whether the reward video plays with its
     * sound on.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final GDTADManager manager = GDTADManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (manager.patternOf(posId) == 0) {
                    listener.onError(manager.noAd(posId));
                    return;
                }
                expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }

    /** In SystemClock.elapsedRealtime() time. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (expireTimestamp == 0 || shown || !(context instanceof Activity)) {
            return;
        }
        shown = true;
        final View ad = GDTADManager.getInstance().showOver((Activity) context, posId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        listener.onADShow();
        listener.onADExpose();
        GDTADManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ad.getParent() != null) {
                    listener.onReward();
                    listener.onVideoComplete();
                }
            }
        }, GDTADManager.VIDEO_MILLIS);
    }
}
