/*
 * Per-download notification state: TaskListener fills it on start, and the callbacks read it to
 * update or re-post the notification under notificationId.
 */
package app.download.engine.notify;

import app.download.Status;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * One download's notification: its views, id and channel, and the file it shows.
 */
public class DownloadNotifyInfo {
    public RemoteViews remoteViews;
    public Notification notification;
    public int notificationId;
    public String channelId;
    public String fileKey;
    public String imageUrl;
    public String apkName;
    public Status status;

    public void setStatus(Status status) {
        this.status = status;
    }
}
