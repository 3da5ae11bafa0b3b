/*
 * Stand-in for the Pangle SDK's full-screen video ad: showFullScreenVideoAd plays it in the
 * stand-in's player and tells the interaction listener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.codeId = slot.codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        // With no listener set, this stub shows nothing, unlike the Pangle SDK, which plays the ad
        // without one.
        if (l == null) return;
        new VideoPlayer() {
            void shown() { l.onAdShow(); }

            void clicked() { l.onAdVideoBarClick(); }

            void completed() { l.onVideoComplete(); }

            void skipped() { l.onSkippedVideo(); }

            void closed() { l.onAdClose(); }
        }.play(activity, "Full-screen video " + codeId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
