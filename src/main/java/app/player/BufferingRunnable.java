/*
 * Runs on the main thread and passes one captured buffering percentage, from 0 to 100, to the
 * player's outer listener.
 */
package app.player;

public class BufferingRunnable implements Runnable {
    public final BufferingListener owner;
    public final int percent;

    public BufferingRunnable(BufferingListener owner, int percent) {
        this.owner = owner;
        this.percent = percent;
    }

    @Override
    public void run() {
        owner.player.listener.onBufferingUpdate(percent);
    }
}
