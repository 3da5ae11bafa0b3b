/*
 * Moves MediaPlayer errors onto the player's handler as a PlayerErrorTask wrapped in SafeRunnable,
 * so a throwing sink cannot break that thread.
 */
package app.player;

/** 异常捕获 */
public class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public final AndroidMediaPlayer player;

    public PlayerErrorListener(AndroidMediaPlayer player) {
        this.player = player;
    }

    public boolean onError(android.media.MediaPlayer mp, int arg1, int arg2) {
        player.handler.post(new SafeRunnable(new PlayerErrorTask(this)));
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
