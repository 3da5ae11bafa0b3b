/*
 * Wraps a task so that any Throwable it throws is printed instead of reaching the thread that runs
 * it; a null task does nothing.
 */
package app.player;

public class SafeRunnable implements Runnable {
    public Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task != null) {
            try {
                this.task.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
