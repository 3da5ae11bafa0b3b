/*
 * Stand-in for the Kuaishou ad SDK's reward video ad (the SDK isn't served): it can be shown
 * (isAdEnable) once its video has cached, CACHE_MILLIS after the load. Showing it puts the SDK's
 * player over the activity; the video plays for PLAY_MILLIS once on screen and then grants the
 * reward. A tap on it is a click and "close" closes the page.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

public class KsRewardVideoAd {
    static final long CACHE_MILLIS = 1500;
    static final long PLAY_MILLIS = 15000;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    private final String name;
    private final long cachedAt = SystemClock.uptimeMillis() + CACHE_MILLIS;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        name = scene.adName(0);
    }

    public boolean isAdEnable() {
        return SystemClock.uptimeMillis() >= cachedAt;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is never read, so the player never turns to landscape as the SDK's does, and
     * onVideoPlayError is never called.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        activity.addContentView(new KsAdView(activity, name, PLAY_MILLIS, new KsAdView.Events() {
            @Override
            public void onStart() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onControl(String tag) {
                listener.onPageDismiss();
            }

            @Override
            public void onEnd() {
                listener.onRewardVerify();
                listener.onVideoPlayEnd();
            }
        }, "close"), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
