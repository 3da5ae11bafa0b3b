/*
 * Lists the playback events a video view forwards to its listener, from preparation through start,
 * pause, completion and error.
 */
package app.player.control;

/**
 * The video's events, told to the listener of the video view (VideoView.setVideoListener).
 */
public interface VideoViewListener {
    void onComplete();

    void onInfo(int what, int extra);

    void onPrepared();

    void onVideoPaused();

    void onVideoStarted();

    void onError();
}
