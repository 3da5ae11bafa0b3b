/*
 * Runs on the player's worker thread and calls the platform's blocking prepare. Any throwable,
 * including one caused by a null mediaPlayer, is printed and routed to the player's errorListener
 * with codes -1, -1.
 */
package app.player;

import app.text.StringHelper;

public class PrepareRunnable implements Runnable {
    public final AndroidMediaPlayer player;

    public PrepareRunnable(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "prepareAsync(L:130)", Integer.toHexString(this.hashCode()), 0));
        try {
            player.mediaPlayer.prepare();
        } catch (Throwable e) {
            e.printStackTrace();
            player.errorListener.onError(player.mediaPlayer, -1, -1);
        }
    }
}
