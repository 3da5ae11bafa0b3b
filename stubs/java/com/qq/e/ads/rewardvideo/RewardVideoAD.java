/*
 * Stand-in for the GDT ad SDK's reward video (see com.qq.e.comm.managers.GDTADManager): a loaded
 * ad keeps for 30 minutes and is shown once, in a full-screen dialog holding the ad's view; the
 * video plays for GDTADManager.VIDEO_MILLIS and then rewards; a click on the view is the ad's
 * click, and closing the dialog is the ad's close.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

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
        if (expireTimestamp == 0 || shown) {
            return;
        }
        shown = true;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(GDTADManager.getInstance().creative(context, posId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        GDTADManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    listener.onReward();
                    listener.onVideoComplete();
                }
            }
        }, GDTADManager.VIDEO_MILLIS);
    }
}
