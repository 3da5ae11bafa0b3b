/*
 * Defines the callbacks a player delivers to its owner: errors, buffering and info events,
 * preparation, completion, size changes, and a request to prepare again.
 */
package app.player.control;

/**
 * What the player tells its owner (MediaPlayerBase.listener), always on the main thread.
 */
public interface PlayerSink {
    /** The player failed (a data source it can't open, or the platform player's error). */
    void onError();

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);

    /** Prepares the player again (after its thread recovered from a crash, LooperThread). */
    void prepare();

    void onCompletion();

    void onPrepared();

    void onVideoSizeChanged(int width, int height);
}
