/*
 * Stand-in for the Pangle SDK's feed ad. A video ad (image mode 5) has a video view; it starts
 * playing when the ad is on screen and completes VIDEO_MS later, telling its VideoAdListener.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTFeedAd extends TTNativeAd {

    private VideoAdListener videoAdListener;
    private View videoView;

    TTFeedAd(Context context, AdSlot slot, int index, int imageMode) {
        super(context, slot, index, imageMode);
        if (imageMode == 5) {
            videoView = TTAdManager.creative(context, "Video " + getTitle(), Color.rgb(120, 40, 140));
        }
    }

    @Override
    public View getAdView() {
        return videoView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    @Override
    void shown() {
        if (videoView == null || videoAdListener == null) return;
        videoAdListener.onVideoAdStartPlay(this);
        TTAdManager.post(() -> videoAdListener.onVideoAdComplete(this), TTAdManager.VIDEO_MS);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
