/*
 * Stand-in for the GDT ad SDK's interstitial and full-screen ad (see
 * com.qq.e.comm.managers.GDTADManager): a loaded ad is shown once, over the activity's content,
 * as a close button and the ad's view; a click on them is the ad's close or click, and a video ad
 * (pattern 2) plays for GDTADManager.VIDEO_MILLIS while shown.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int pattern;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final GDTADManager manager = GDTADManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                pattern = manager.patternOf(posId);
                if (pattern == 0) {
                    listener.onNoAD(manager.noAd(posId));
                    return;
                }
                listener.onADReceive();
                if (pattern == 2) {
                    listener.onVideoCached();
                }
            }
        }, 0);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public int getAdPatternType() {
        return pattern;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show() {
        show(activity);
    }

    /**
     * Here this shows the same overlay as show(); the GDT SDK shows the ad in a popup window
     * instead.
     */
    public void showAsPopupWindow() {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        if (pattern == 0 || shown) {
            return;
        }
        shown = true;
        final View ad = GDTADManager.getInstance().showOver(activity, posId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
        listener.onADOpened();
        listener.onADExposure();
        if (pattern == 2 && mediaListener != null) {
            mediaListener.onVideoStart();
            GDTADManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (ad.getParent() != null && mediaListener != null) {
                        mediaListener.onVideoComplete();
                    }
                }
            }, GDTADManager.VIDEO_MILLIS);
        }
    }
}
