/*
 * Stand-in for the GDT ad SDK's interstitial and full-screen ad (see
 * com.qq.e.comm.managers.GDTADManager): a loaded ad is shown once, in a dialog holding the ad's
 * view; a click on it is the ad's click, closing the dialog is the ad's close, and a video ad
 * (pattern 2) plays for GDTADManager.VIDEO_MILLIS while shown.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int pattern;
    private Dialog dialog;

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
        show(activity, 0);
    }

    public void showAsPopupWindow() {
        show(activity, 0);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    private void show(Activity activity, int theme) {
        if (pattern == 0 || dialog != null) {
            return;
        }
        final Dialog shown = new Dialog(activity, theme);
        dialog = shown;
        shown.setContentView(GDTADManager.getInstance().creative(activity, posId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }));
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        shown.show();
        listener.onADOpened();
        listener.onADExposure();
        if (pattern == 2 && mediaListener != null) {
            mediaListener.onVideoStart();
            GDTADManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (shown.isShowing() && mediaListener != null) {
                        mediaListener.onVideoComplete();
                    }
                }
            }, GDTADManager.VIDEO_MILLIS);
        }
    }
}
