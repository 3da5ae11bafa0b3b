/*
 * DownloadRunnable sets RUNNING, COMPLETED and FAILED itself, and reads PAUSED to skip or stop a
 * task.
 */
package app.download;

/**
 * States of a download task: queued, running, paused, completed or failed; UNKNOWN for an id
 * that no task has.
 */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    UNKNOWN
}
