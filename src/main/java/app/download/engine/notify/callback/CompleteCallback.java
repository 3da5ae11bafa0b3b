/*
 * Bound to one service, notification info and package name, it forwards the end of a task to
 * DownService's static handlers. DownloadRunnable posts onComplete or onError on the main thread,
 * one of them for each run that does not pause.
 */
package app.download.engine.notify.callback;

import app.download.engine.notify.DownloadNotifyInfo;

import com.calvomex.downloader.notify.service.DownService;

/**
 * The end of a download: installs or opens the app, or shows the failure.
 */
public class CompleteCallback {
    public final DownService service;
    public final DownloadNotifyInfo info;
    public final String packageName;

    public CompleteCallback(DownService service, DownloadNotifyInfo info, String packageName) {
        this.service = service;
        this.info = info;
        this.packageName = packageName;
    }

    public void onComplete() {
        DownService.callDownloadComplete(service, info, packageName);
    }

    public void onError() {
        DownService.callDownloadFailed(service, info);
    }
}
