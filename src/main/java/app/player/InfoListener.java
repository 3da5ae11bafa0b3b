/*
 * Reposts the platform's info events, with their what and extra codes, to the player's main-thread
 * handler, where InfoRunnable delivers them.
 */
package app.player;

import android.media.MediaPlayer;

public class InfoListener implements MediaPlayer.OnInfoListener {
    public final AndroidMediaPlayer player;

    public InfoListener(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {

        player.handler.post(new SafeRunnable(new InfoRunnable(this, what, extra)));
        // Returning true tells the platform that the info event was handled.
        return true;
    }
}
