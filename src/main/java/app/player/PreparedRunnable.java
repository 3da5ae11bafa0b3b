/*
 * Runs on the main thread after preparation finishes. If the player was released in the meantime,
 * it does nothing. Otherwise it first notifies the outer listener, so that listener sees the
 * prepared state before playback begins. It then starts the platform player and records two
 * diagnostic entries.
 */
package app.player;

import app.text.StringHelper;

public class PreparedRunnable implements Runnable {
    public final PreparedListener owner;

    public PreparedRunnable(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player.mediaPlayer != null) {
            owner.player.listener.onPrepared();
            owner.player.mediaPlayer.start();
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "-> AndroidMediaPlayer$.onPrepared(L:308)", Integer.toHexString(this.hashCode()), 0));
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "-> AndroidMediaPlayer$.start(L:309)", Integer.toHexString(this.hashCode()), 0));
        }
    }
}
