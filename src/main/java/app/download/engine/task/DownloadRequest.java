/*
 * Immutable input to a DownloadTask, whose constructor copies these three values; the file ends up
 * at dirPath joined with fileName.
 */
package app.download.engine.task;

/**
 * A download to make: the URL, and the folder and file name it goes to.
 */
public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
