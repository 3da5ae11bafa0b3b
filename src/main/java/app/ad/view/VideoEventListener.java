/*
 * Passes player events from the ad video view to its optional listener and logs each one through
 * SdkManager; onInfo is only logged. Prepared maps to onStart, paused to onPause and started to
 * onResume. It also keeps the view's playback state. On start it reads the duration, posts the
 * progress task and seeks to the saved position. On completion it saves a position one second
 * before the end.
 */
package app.ad.view;

import app.player.control.VideoViewListener;
import app.sdk.SdkManager;

import com.calvomex.ad.view.DyVideoView;

public class VideoEventListener implements VideoViewListener {
    public final DyVideoView videoView;

    public VideoEventListener(DyVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onComplete() {
        SdkManager.getInstance().log("onComplete");
        // Saves a point one second before the end, which the next onVideoStarted seeks to: a 30000
        // ms video stores 29000. If the video is one second or shorter, the value is zero or
        // negative and that seek is skipped.
        videoView.lastPosition = videoView.duration - 1000L;
        if (videoView.listener != null) {
            videoView.listener.onComplete();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        SdkManager.getInstance().log("onInfo:what:" + what + "\textra:" + extra);
    }

    @Override
    public void onPrepared() {
        SdkManager.getInstance().log("onPrepared");
        if (videoView.listener != null) {
            videoView.listener.onStart();
        }
    }

    @Override
    public void onVideoPaused() {
        SdkManager.getInstance().log("onVideoPaused");
        if (videoView.listener != null) {
            videoView.listener.onPause();
        }
    }

    @Override
    public void onVideoStarted() {
        // The duration is refreshed on every start, and onComplete later derives the saved
        // position from it.
        videoView.duration = videoView.player.getDuration();
        // Queues the progress task on the view's message queue, which starts the progress updates.
        videoView.post(videoView.progressTask);
        if (videoView.lastPosition > 0) {
            videoView.player.seekTo(videoView.lastPosition);
        }
        SdkManager.getInstance().log("onVideoStarted");
        if (videoView.listener != null) {
            videoView.listener.onResume();
        }
    }

    @Override
    public void onError() {
        SdkManager.getInstance().log("onError");
        if (videoView.listener != null) {
            videoView.listener.onError();
        }
    }
}
