/*
 * Listener for the icon load of one download notification; the start and failure of the load leave
 * the notification as it is.
 */
package app.download.engine.notify.callback;

import app.download.engine.notify.DownloadNotifyInfo;
import app.image.listener.ImageLoadListener;
import app.image.model.ImageResult;
import app.sdk.ViewIds;

import android.graphics.Bitmap;

import com.calvomex.downloader.notify.service.DownService;

/**
 * Puts the app's icon, once loaded, into the download's notification.
 */
public class NotificationIconCallback implements ImageLoadListener {
    public final DownService service;
    public final DownloadNotifyInfo info;

    public NotificationIconCallback(DownService service, DownloadNotifyInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFailed(ImageResult result) {
    }

    @Override
    public Bitmap onBitmapLoaded(Bitmap bitmap) {
        // The image is set in the RemoteViews, and the notification is then posted again under the
        // same id so the change shows; notify with an existing id replaces that notification.
        info.remoteViews.setImageViewBitmap(ViewIds.ry_laod_icon, bitmap);
        DownService.notificationManager.notify(info.notificationId, info.notification);
        return bitmap;
    }
}
