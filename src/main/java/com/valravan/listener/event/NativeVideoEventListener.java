/*
 * Callbacks for a native ad's video: load, start, pause, resume, completion, and failure reported
 * as an ADError.
 */
package com.valravan.listener.event;

import com.valravan.error.ADError;

/**
 * Video playback of one native ad (MateAd).
 */
public interface NativeVideoEventListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();

    void onVideoError(ADError adError);
}
