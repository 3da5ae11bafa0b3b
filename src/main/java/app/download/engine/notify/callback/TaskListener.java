/*
 * DownloadRunnable posts onStart on the main thread at the start of every run, so a resumed task
 * refills and shows the same notification again.
 */
package app.download.engine.notify.callback;

import app.download.engine.notify.DownloadNotifyInfo;

import com.calvomex.downloader.notify.service.DownService;

/**
 * Called when the task starts or resumes: fills the notification info and shows it.
 */
public class TaskListener {
    public final DownService service;
    public final DownloadNotifyInfo info;
    public final String fileKey;
    public final String linkedMd5;
    public final String urlIndex;

    public TaskListener(DownService service, DownloadNotifyInfo info, String fileKey, String linkedMd5, String urlIndex) {
        this.service = service;
        this.info = info;
        this.fileKey = fileKey;
        this.linkedMd5 = linkedMd5;
        this.urlIndex = urlIndex;
    }

    public void onStart() {
        info.fileKey = fileKey;
        info.apkName = fileKey;
        // The id is the hash of the file key, so the same key always maps to the same
        // notification, and a restart replaces it rather than adding another.
        info.notificationId = fileKey.hashCode();
        info.channelId = "RyDownload";
        service.showNotification(service, fileKey + ".apk", info);
    }
}
