package app.player;

public class PlayerState {
    public boolean autoPlay;
    public boolean looping;
    public boolean muted;
    public boolean fullScreen;
    public boolean paused;
    public boolean ready = false;
    public boolean stopped;
    public boolean seeking;
    public boolean completed;
    public MediaPlayerBase listener = null;

    /**
     * Leaves every flag false and listener null; params is not read.
     */
    public PlayerState(PlayerParams params) {

    }

    /**
     * Copies every flag. listener is the same object, not a copy, and params is not read.
     */
    public PlayerState(PlayerState state, PlayerParams params) {
        this.autoPlay = state.autoPlay;
        this.looping = state.looping;
        this.muted = state.muted;
        this.fullScreen = state.fullScreen;
        this.paused = state.paused;
        this.ready = state.ready;
        this.stopped = state.stopped;
        this.listener = state.listener;
        this.seeking = state.seeking;
        this.completed = state.completed;
    }
}
