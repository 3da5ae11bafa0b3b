/*
 * Stand-in for the GDT ad SDK's SplashAD (see com.qq.e.comm.managers.GDTADManager): shows the ad
 * in the host's container, ticks each second and dismisses it after GDTADManager.VIDEO_MILLIS; a
 * click on the ad's view is the ad's click, after which the splash is dismissed.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

public class SplashAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored here and the ad is answered at once; in the GDT SDK it is how long the
     * fetch may take before it gives up.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final GDTADManager manager = GDTADManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (manager.patternOf(posId) == 0) {
                    listener.onNoAD(manager.noAd(posId));
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
                final View ad = manager.creative(activity, posId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                        // The click leaves for the ad's page, and the splash closes.
                        manager.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss(container, v);
                            }
                        }, 0);
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                tick(container, ad, GDTADManager.VIDEO_MILLIS);
            }
        }, 0);
    }

    private void tick(final ViewGroup container, final View ad, final long left) {
        if (ad.getParent() == null) {
            return;
        }
        if (left <= 0) {
            dismiss(container, ad);
            return;
        }
        listener.onADTick(left);
        GDTADManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                tick(container, ad, left - 1000);
            }
        }, 1000);
    }

    private void dismiss(ViewGroup container, View ad) {
        if (ad.getParent() != null) {
            container.removeView(ad);
            listener.onADDismissed();
        }
    }
}
