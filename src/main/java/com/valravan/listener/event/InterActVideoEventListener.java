/*
 * Callbacks that follow an interstitial's video from init through loading, ready with its
 * duration, start, pause, completion or error, and its page opening and closing.
 */
package com.valravan.listener.event;

/**
 * Video playback of one interstitial (InterActAd).
 */
public interface InterActVideoEventListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(String msg, int code);

    void onVideoPageOpen();

    void onVideoPageClose();
}
