/*
 * Passes a playback-completion event to the player's sink, then adds a trace entry whose class
 * name is a timestamp and whose file name is this task's hash in hex.
 */
package app.player;

import app.text.StringHelper;

public class PlayerCompletionTask implements Runnable {
    public final CompletionListener owner;

    public PlayerCompletionTask(CompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.player.listener.onCompletion();
        StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "-> AndroidMediaPlayer$.onCompletion(L:266)", Integer.toHexString(hashCode()), 0));
    }
}
