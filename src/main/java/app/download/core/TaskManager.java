/*
 * Lazily created holder: start must be called before getInstance, which returns null until then.
 * The map is concurrent, so tasks can be added and looked up from different threads.
 */
package app.download.core;

import app.download.engine.task.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download queue: every task by its id, and the counter that numbers them in order.
 */
public class TaskManager {

    public static TaskManager instance;

    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();

    public final AtomicInteger idGenerator = new AtomicInteger();

    public static void start() {
        if (instance == null) {
            instance = new TaskManager();
        }
    }

    public static TaskManager getInstance() {
        return instance;
    }
}
