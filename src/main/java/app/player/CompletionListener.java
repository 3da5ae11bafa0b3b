/*
 * Reposts end-of-playback to the player's main-thread handler as a PlayerCompletionTask wrapped in
 * a SafeRunnable, so completion is handled off the platform callback thread.
 */
package app.player;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AndroidMediaPlayer player;

    public CompletionListener(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        player.handler.post(new SafeRunnable(new PlayerCompletionTask(this)));
    }
}
