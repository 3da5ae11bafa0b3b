/*
 * Holds only the service and has no methods; it is stored on the task as statusCallback.
 */
package app.download.engine.notify.callback;

import com.calvomex.downloader.notify.service.DownService;

/**
 * The task's status listener for DownService. The service itself shows pause and resume when
 * its button is tapped, so nothing more is sent here.
 */
public class StatusCallback {
    public final DownService service;

    public StatusCallback(DownService service) {
        this.service = service;
    }
}
