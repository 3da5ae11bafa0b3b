/*
 * Runnable that reports playback progress in whole seconds to the owning DyVideoView's listener
 * while its player is playing. When a run finds the player stopped, it neither reports nor
 * reposts, so the chain ends until something posts progressTask again.
 */
package com.calvomex.ad.view;

import app.sdk.SdkManager;

public class PlayProgressTask implements Runnable {
    public final DyVideoView videoView;

    public PlayProgressTask(DyVideoView videoView) {
        this.videoView = videoView;
    }

    // Reports progress in whole seconds and reschedules itself at the next second boundary
    @Override
    public void run() {
        if (videoView.player != null && videoView.player.isPlaying()) {
            long currentPosition = videoView.player.getCurrentPosition();
            // Both values round up, so 1500 ms gives 2 and exactly 0 gives 0.
            int position = (int) ((currentPosition + 999) / 1000);
            int duration = (int) ((videoView.duration + 999) / 1000);
            SdkManager.getInstance().trace("onPlayProgress:position:" + position + " duration:" + duration);
            if (videoView.listener != null) {
                videoView.listener.onProgress(position, duration);
            }
            // Removing pending copies first leaves at most one queued, and at 1500 ms the next run
            // is scheduled 500 ms later, on the 2000 ms boundary.
            videoView.removeCallbacks(videoView.progressTask);
            videoView.postDelayed(videoView.progressTask, 1000 - currentPosition % 1000);
        }
    }
}
