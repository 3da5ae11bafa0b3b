/*
 * Runs on the player's handler and passes an error to the player's sink, then records a
 * timestamped trace entry tagged with this task's hash.
 */
package app.player;

import app.text.StringHelper;

public class PlayerErrorTask implements Runnable {

    public final PlayerErrorListener errorListener;

    public PlayerErrorTask(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        errorListener.player.listener.onError();
        StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "-> AndroidMediaPlayer$.onError(L:252)", Integer.toHexString(hashCode()), 0));
    }
}
