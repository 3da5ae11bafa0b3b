/*
 * Ties a media player's life to the view. attach creates the AndroidMediaPlayer and its surface,
 * the surface's ready callback prepares url, and onPrepared records the duration and moves to
 * playing. Player events come back through the PlayerSink methods and go on to videoListener, and
 * every play-state change is passed to the controller when there is one. config holds the mute,
 * loop and full-screen flags and outlives attach and detach.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.widget.FrameLayout;

import app.player.control.PlaybackControl;
import app.player.control.PlayerSink;
import app.player.control.VideoViewListener;

/**
 * The video view: an AndroidMediaPlayer drawing on a VideoSurface in container, with an optional
 * controller over it. Play states: -1 error, 1 preparing, 3 playing, 4 paused, 5 completed or
 * stopped; player states 10 and 11: normal and full screen.
 */
public class VideoView extends FrameLayout implements PlayerSink, PlaybackControl {
    /**
     * isPlaying and setMute allow it to be null; the other player calls need attach to have run.
     */
    public MediaPlayerBase videoPlayer;
    public FrameLayout container;
    public VideoSurface surface;
    public VideoControllerView controller;
    public VideoViewListener videoListener;
    public PlayerConfig config = new PlayerConfig(null);
    public PrepareCallback prepareCallback = new PrepareCallbackImpl(this);
    public String url;
    public long duration;
    public int playState;
    public int playerState;
    public int downloadProgress;

    public VideoView(Context context) {
        super(context);
        container = new FrameLayout(context);
        addView(container);
    }

    public void setVideoListener(VideoViewListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
    }

    /**
     * The video to play; it plays once the view is attached and its surface is ready.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(VideoControllerView controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller);
    }

    /**
     * Binds a player and its surface (on window attach).
     */
    public void attach() {
        if (videoPlayer == null) {
            videoPlayer = new AndroidMediaPlayer(getContext());
            // This view receives the player's events through its PlayerSink methods.
            videoPlayer.listener = this;
            surface = new VideoSurface(getContext(), videoPlayer, new SurfaceReadyCallback(this));
            // The TextureView goes into container, which was added first, so a controller added to
            // this view later lies above the video.
            container.addView(surface.textureView);
        }
    }

    /**
     * Unbinds them (on window detach): the player is released and its thread ends.
     */
    public void detach() {
        if (videoPlayer != null) {
            // A later attach builds a fresh player and surface.
            videoPlayer.release();
            videoPlayer = null;
            container.removeView(surface.textureView);
            surface = null;
        }
    }

    /**
     * Prepares url on the player (its surface is ready, or its thread recovered from a crash); it
     * starts once prepared.
     */
    @Override
    public void prepare() {
        if (url == null) {
            return;
        }
        videoPlayer.prepare();
        videoPlayer.setDataSource(url, null);
        // Mute and looping come from config on every prepare, so changes made while detached apply
        // the next time.
        videoPlayer.setVolume(config.muted ? 0 : 1);
        videoPlayer.setLooping(config.looping);
        prepareCallback.onPrepare();
    }

    @Override
    public void start() {
        // Reset comes first so the player can take a new surface and data source; the Surface is
        // wrapped anew from the current SurfaceTexture each time.
        videoPlayer.reset();
        ((AndroidMediaPlayer) videoPlayer).mediaPlayer.setSurface(new Surface(surface.surfaceTexture));
        prepare();
    }

    public void pause() {
        // Only a playing video pauses; resume checks for state 4, so without an earlier pause it
        // does nothing.
        if (isPlaying()) {
            videoPlayer.pause();
            setPlayState(4);
            videoListener.onVideoPaused();
        }
    }

    public void resume() {
        if (playState == 4) {
            videoPlayer.start();
            setPlayState(3);
            videoListener.onVideoStarted();
        }
    }

    /**
     * Stops the video; the player keeps its surface and can prepare again.
     */
    public void reset() {
        videoPlayer.reset();
    }

    public void seekTo(long position) {
        videoPlayer.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return videoPlayer.getCurrentPosition();
    }

    /**
     * The prepared video's length in ms (0 before).
     */
    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setMute(boolean mute) {
        // The flag is kept even when no player is bound, and the next prepare applies it.
        config.muted = mute;
        if (videoPlayer != null) {
            videoPlayer.setVolume(mute ? 0 : 1);
        }
    }

    @Override
    public boolean isMute() {
        return config.muted;
    }

    public boolean isFullScreen() {
        return config.fullScreen;
    }

    /**
     * Going through here keeps the controller's display in step with playState.
     */
    public void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    public void setPlayerState(int state) {
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
    }

    /**
     * The orientation setters only request an orientation; playerState and fullScreen are left as
     * they are.
     */
    public void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setReverseLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    @Override
    public void onError() {
        setPlayState(-1);
        videoListener.onError();
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onInfo(int what, int extra) {
        videoListener.onInfo(what, extra);
    }

    @Override
    public void onCompletion() {
        // After completion resume does nothing, since it needs state 4.
        setPlayState(5);
        videoListener.onComplete();
    }

    /**
     * The player starts right after this (PreparedRunnable).
     */
    @Override
    public void onPrepared() {
        // Duration is stored first, so the listeners called next already see it through
        // getDuration.
        duration = videoPlayer.getDuration();
        videoListener.onPrepared();
        setPlayState(3);
        videoListener.onVideoStarted();
    }

    /**
     * The surface fills the view, whatever the video's size.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * Run at the end of prepare; the default is a PrepareCallbackImpl that holds this view.
     */
    public interface PrepareCallback {
        void onPrepare();
    }

    public interface StateCallback {
    }

    public interface ReadyCallback {
    }
}
