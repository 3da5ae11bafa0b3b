/*
 * Wraps a VideoView in a FrameLayout and ties playback to the window. Attaching to the window
 * attaches the player. Detaching records the furthest position seen and then detaches the player.
 * Losing or regaining window focus pauses or resumes playback. PlayProgressTask reads player,
 * duration and listener from this instance's public fields and posts itself on this view, so these
 * fields are shared state between the two classes.
 */
package com.calvomex.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.player.PlayerConfig;
import app.player.VideoControllerView;
import app.player.VideoView;
import app.ad.view.VideoEventListener;

public class DyVideoView extends FrameLayout {
    public VideoView player;
    public long lastPosition = 0;
    public long duration = 0;
    public boolean muted;
    /**
     * Each instance gets its own task holding a reference back to this view, and the task is kept
     * in a field so that removeCallbacks can match the same Runnable.
     */
    public Runnable progressTask = new PlayProgressTask(this);
    public VideoListener listener;

    public DyVideoView(@NonNull Context context) {
        this(context, null);
    }

    public DyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        player = new VideoView(getContext());
        player.setVideoListener(new VideoEventListener(this));
        // The config starts muted and paused and is then wrapped in a second PlayerConfig before
        // it is applied.
        PlayerConfig config = new PlayerConfig(null);
        config.muted = true;
        config.paused = true;
        player.setPlayerConfig(new PlayerConfig(config, null));
        // Because muted is still false at this point, this passes true and the player starts
        // muted.
        player.setMute(!muted);
        addView(player);
    }


    public void resetPlayer() {
        player.reset();
        player.setPlayState(5);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        player.attach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Math.max stops lastPosition from moving backwards: a detach at 3000 ms after an earlier
        // one at 5000 ms still leaves 5000.
        lastPosition = Math.max(lastPosition, player.getCurrentPosition());
        if (player != null) {
            player.detach();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (player == null) {
            return;
        }
        // Playback follows window focus, so a dialog or another window taking focus pauses the
        // video until focus returns.
        if (hasWindowFocus) {
            player.resume();
        } else {
            player.pause();
        }
    }

    public void setVideoController(VideoControllerView controller) {
        player.setVideoController(controller);
    }

    public void setDyVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public interface VideoListener {
        void onStart();

        void onProgress(int progress, int duration);

        void onPause();

        void onResume();

        void onComplete();

        void onError();
    }

}
