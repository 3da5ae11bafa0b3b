package app.player;

public class ProgressUpdater implements Runnable {
    public final VideoControllerView view;

    public ProgressUpdater(VideoControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int pos = view.updateProgress();
        if (view.player.isPlaying()) {
            // Reschedules at the next whole second, only while playing: pos 2350 gives a 650 ms
            // delay.
            view.postDelayed(view.progressUpdater, 1000 - (pos % 1000));
        }
    }
}
