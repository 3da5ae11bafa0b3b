/*
 * Creates the MediaPlayer on whichever thread runs this task, while holding the player's lock. It
 * then wakes any thread waiting on that lock for mediaPlayer to be set.
 */
package app.player;

import android.media.MediaPlayer;

public class PlayerPrepareTask implements Runnable {
    public final AndroidMediaPlayer player;

    public PlayerPrepareTask(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        synchronized (player) {
            player.mediaPlayer = new MediaPlayer();
            try {
                player.notifyAll();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
