/*
 * A fixed pool sized from the CPU count: with 4 cores, 4 * 2 + 1 = 9 downloads run at once and the
 * rest wait in its queue.
 */
package app.download.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pool that runs the downloads.
 */
public class DefaultExecutorSupplier {

    public final ExecutorService threadPool =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
