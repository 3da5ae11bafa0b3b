/*
 * Runs on the main thread and passes one info event's what and extra codes unchanged to the
 * player's outer listener. It then records a diagnostic entry with StackTraceRecorder, which is
 * tagged with this runnable's hash code.
 */
package app.player;

import app.text.StringHelper;

public class InfoRunnable implements Runnable {
    public final InfoListener owner;
    public final int what;
    public final int extra;

    public InfoRunnable(InfoListener owner, int what, int extra) {
        this.owner = owner;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        owner.player.listener.onInfo(what, extra);
        StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "-> AndroidMediaPlayer$.onInfo(L:279)", Integer.toHexString(this.hashCode()), 0));
    }
}
