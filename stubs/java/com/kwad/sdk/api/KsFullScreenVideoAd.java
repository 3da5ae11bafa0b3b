/*
 * Stand-in for the Kuaishou ad SDK's full-screen video ad (the SDK isn't served): showing it puts
 * the SDK's player over the activity. The video plays for PLAY_MILLIS once on screen; a tap on it
 * is a click, "skip" skips the video and "close" closes the page.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;

public class KsFullScreenVideoAd {
    static final long PLAY_MILLIS = 15000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    private final String name;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene) {
        name = scene.adName(0);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is never read, so the player never turns to landscape as the SDK's does, and
     * onVideoPlayError is never called.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                if ("skip".equals(tag)) {
                    listener.onSkippedVideo();
                } else {
                    listener.onPageDismiss();
                }
            }

            @Override
            public void onEnd() {
                listener.onVideoPlayEnd();
            }
        }, "skip", "close"), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
