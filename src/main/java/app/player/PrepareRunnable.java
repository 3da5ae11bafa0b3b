package app.player;

import app.text.StringHelper;

public class PrepareRunnable implements Runnable {
    public final AndroidMediaPlayer player;

    public PrepareRunnable(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        StackTraceElement stackTraceElement = new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "prepareAsync(L:130)", Integer.toHexString(this.hashCode()), 0);
        StackTraceRecorder.record(stackTraceElement);
        try {
            // Blocking prepare() runs on the worker thread; any failure is routed to errorListener
            // with what and extra both -1.
            player.mediaPlayer.prepare();
        } catch (Throwable e) {
            e.printStackTrace();
            player.errorListener.onError(player.mediaPlayer, -1, -1);
        }
    }
}
