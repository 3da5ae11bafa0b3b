/*
 * Defines the calls a controller makes on a player: reading state, position and duration,
 * restarting, and switching mute.
 */
package app.player.control;

/**
 * The player as its controller (VideoControllerView) drives it.
 */
public interface PlaybackControl {
    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    /** Plays the video again from the start (the retry button). */
    void start();

    void setMute(boolean mute);

    boolean isMute();
}
