/*
 * Flags of a video view's player, all false by default. VideoView reads muted and looping when
 * preparing, writes muted from setMute, and reads fullScreen for isFullScreen.
 */
package app.player;

public class PlayerConfig {
    public boolean autoPlay;
    public boolean looping;
    public boolean muted;
    public boolean fullScreen;
    public boolean paused;
    public boolean ready = false;
    public boolean stopped;
    public boolean seeking;
    public boolean completed;
    /**
     * A shared reference: copies made with the second constructor point to the same player.
     */
    public MediaPlayerBase player = null;

    /**
     * Leaves every flag false and player null; params is not read.
     */
    public PlayerConfig(PlayerParams params) {

    }

    /**
     * Copies every flag. player is the same object, not a copy, and params is not read.
     */
    public PlayerConfig(PlayerConfig config, PlayerParams params) {
        this.autoPlay = config.autoPlay;
        this.looping = config.looping;
        this.muted = config.muted;
        this.fullScreen = config.fullScreen;
        this.paused = config.paused;
        this.ready = config.ready;
        this.stopped = config.stopped;
        this.player = config.player;
        this.seeking = config.seeking;
        this.completed = config.completed;
    }
}
