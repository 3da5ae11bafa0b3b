package app.player;

import java.io.File;

public class DownloadCallback implements d.c.a.b_2 {
    public final VideoView owner;

    public DownloadCallback(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void a(File file, String url, int progress) {
        // Only the progress value is kept; file and url are ignored.
        owner.downloadProgress = progress;
    }
}
