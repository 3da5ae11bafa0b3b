/*
 * Runs when the VideoView asks to prepare. It updates the view's state codes and queues the
 * platform prepare on the player's worker thread. It assumes videoPlayer is an AndroidMediaPlayer.
 */
package app.player;

import android.util.Log;

public class PrepareCallbackImpl implements VideoView.PrepareCallback {
    public final VideoView owner;

    public PrepareCallbackImpl(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepare() {
        owner.setPlayState(1);
        // The state code passed depends on whether the view is currently full screen.
        owner.setPlayerState(owner.isFullScreen() ? 11 : 10);
        Log.d("VideoView", "prepareAsync");
        AndroidMediaPlayer player = (AndroidMediaPlayer) owner.videoPlayer;
        if (player.mediaPlayer != null) {
            // Posting to the worker thread keeps the blocking prepare off the calling thread. When
            // no platform player exists yet, no prepare is queued.
            player.playerThread.getHandler().post(new PrepareRunnable(player));
        }
    }
}
