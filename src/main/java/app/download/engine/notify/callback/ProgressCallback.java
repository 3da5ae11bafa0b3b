/*
 * Forwards each progress report, which DownloadRunnable calls on the main thread, to DownService
 * for this download's notification; total is -1 when the server gives no length.
 */
package app.download.engine.notify.callback;

import app.download.engine.notify.DownloadNotifyInfo;

import com.calvomex.downloader.notify.service.DownService;

/**
 * Shows the bytes received so far in the download's notification.
 */
public class ProgressCallback {
    public final DownService service;
    public final DownloadNotifyInfo info;

    public ProgressCallback(DownService service, DownloadNotifyInfo info) {
        this.service = service;
        this.info = info;
    }

    public void onProgress(long total, long sofar) {
        DownService.callUpdateProgress(service, info, total, sofar);
    }
}
