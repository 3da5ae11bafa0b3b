/*
 * Shared between the thread that queues or pauses a task and the pool thread that runs it; status
 * is the only volatile field, so it is the one other threads can change mid-run.
 */
package app.download.engine.task;

import app.download.Status;
import app.download.engine.notify.callback.CompleteCallback;
import app.download.engine.notify.callback.ProgressCallback;
import app.download.engine.notify.callback.StatusCallback;
import app.download.engine.notify.callback.TaskListener;

import java.util.concurrent.Future;

/**
 * A queued download and its state. url follows redirects; downloadedBytes is what the temp file
 * holds.
 */
public class DownloadTask {
    public String url;
    public final String dirPath;
    public final String fileName;
    public int taskId;
    /**
     * Null until first set; DownloadRunnable checks only for PAUSED before running, so a null
     * status runs like QUEUED.
     */
    public volatile Status status;
    public int serialId;
    public long downloadedBytes;
    public StatusCallback statusCallback;
    public ProgressCallback progressCallback;
    public CompleteCallback completeCallback;
    public TaskListener taskListener;
    public Future<?> future;

    public DownloadTask(DownloadRequest request) {
        url = request.url;
        dirPath = request.dirPath;
        fileName = request.fileName;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }
}
