/*
 * Reposts the platform's prepared callback to the main-thread handler, where PreparedRunnable
 * starts playback.
 */
package app.player;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final AndroidMediaPlayer player;

    public PreparedListener(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.handler.post(new SafeRunnable(new PreparedRunnable(this)));
    }
}
