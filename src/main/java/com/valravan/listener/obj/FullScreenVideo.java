/*
 * A loaded full-screen video that also carries BaseVideoData; the host registers a FullListener,
 * shows it in an Activity, and hears show, bar click, close, completion or skip.
 */
package com.valravan.listener.obj;

import android.app.Activity;

/**
 * A loaded full-screen video: the host sets its listener and shows it.
 */
public interface FullScreenVideo extends BaseVideoData {
    void setFullScreenListener(FullListener listener);

    void showFullVideo(Activity activity);

    interface FullListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
