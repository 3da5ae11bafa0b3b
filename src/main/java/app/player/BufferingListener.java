/*
 * Receives buffering percentages on the platform callback thread and reposts each one to the
 * player's main-thread handler, where BufferingRunnable hands it to the outer listener.
 */
package app.player;

import android.media.MediaPlayer;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final AndroidMediaPlayer player;

    public BufferingListener(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        player.handler.post(new SafeRunnable(new BufferingRunnable(this, percent)));
    }
}
