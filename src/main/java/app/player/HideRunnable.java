/*
 * Posted task that hides the given controller view when it runs.
 */
package app.player;

public class HideRunnable implements Runnable {
    public final VideoControllerView view;

    public HideRunnable(VideoControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hide();
    }
}
