/*
 * Receives progress reports from the video cache and stores the latest value in the owning view's
 * downloadProgress field; the file and url arguments are ignored.
 */
package app.player;

import app.videocache.CacheListener;

import java.io.File;

public class DownloadCallback implements CacheListener {
    public final VideoView owner;

    public DownloadCallback(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheAvailable(File file, String url, int progress) {
        owner.downloadProgress = progress;
    }
}
