/*
 * Stand-in for the GDT ad SDK's banner view (see com.qq.e.comm.managers.GDTADManager): a loaded
 * banner holds a close button and the ad's view; it is exposed when the host puts it on screen, and
 * a click on the ad or the close button is the ad's click or close. It shows one ad per load.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Refreshing isn't simulated: the stand-in shows one ad per load. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        final GDTADManager manager = GDTADManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (manager.patternOf(posId) == 0) {
                    listener.onNoAD(manager.noAd(posId));
                    return;
                }
                removeAllViews();
                addView(manager.closable(getContext(), posId, LinearLayout.HORIZONTAL, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onADClosed();
                        }
                    }
                }));
                exposed = false;
                listener.onADReceive();
                if (isAttachedToWindow()) {
                    expose();
                }
            }
        }, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (!exposed && getChildCount() > 0 && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
