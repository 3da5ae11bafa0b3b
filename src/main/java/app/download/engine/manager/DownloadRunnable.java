/*
 * Carries one task from its status check through connect, the copy loop and the rename, reporting
 * through the task's listener and callbacks. The task object is shared with other threads: status
 * is volatile, so a pause set elsewhere is seen inside the loop, while downloadedBytes is
 * recomputed here from the temp file on every run.
 */
package app.download.engine.manager;

import app.download.Status;
import app.download.connection.ConnectionFactory;
import app.download.connection.DefaultConnectionFactory;
import app.download.core.DownloadEngine;
import app.download.engine.task.DownloadTask;
import app.sdk.helper.SdkHelper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Runs one download on the engine's pool: into <file>.temp, resumed from its length, renamed to
 * the file when done. A task set to PAUSED stops at the next block and keeps its temp file.
 * Callbacks run on the main thread.
 */
public class DownloadRunnable implements Runnable {

    public final DownloadTask task;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A task paused before its turn on the pool never connects and sends no callbacks.
        if (task.status == Status.PAUSED) {
            return;
        }
        task.status = Status.RUNNING;
        if (task.taskListener != null) {
            mainHandler.post(task.taskListener::onStart);
        }
        String tempPath = SdkHelper.buildTempPath(task.dirPath, task.fileName);
        File tempFile = new File(tempPath);
        // The resume point is what the temp file actually holds; a missing file gives 0, so the
        // first run sends no Range.
        task.downloadedBytes = tempFile.length();
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        try {
            ConnectionFactory factory = DownloadEngine.connectionFactory.create();
            factory.connect(task);
            if (DownloadEngine.config.allowRedirect) {
                factory = SdkHelper.followRedirects(factory, task);
            }
            connection = ((DefaultConnectionFactory) factory).urlConnection;
            int code = factory.getResponseCode();
            // Any other code, including an unfollowed 3xx, lands in the catch as FAILED with
            // onError.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + task.url);
            }
            // A server that ignores the range sends the whole file again.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // A 200 restarts from byte 0, so the temp file is overwritten and the count is reset
            // to match.
            if (!append) {
                task.downloadedBytes = 0;
            }
            long length = connection.getContentLengthLong();
            // Example: 1000 bytes on disk and a 206 with Content-Length 500 give a total of 1500;
            // an unknown length passes -1.
            final long total = length < 0 ? -1 : task.downloadedBytes + length;
            new File(task.dirPath).mkdirs();
            in = connection.getInputStream();
            out = new FileOutputStream(tempFile, append);
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int read = 0;
            // One more pass runs after the end of the stream with read at -1; it writes nothing
            // but forces the final progress report.
            while (read != -1) {
                read = in.read(buffer);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    task.downloadedBytes += read;
                }
                // At most five progress reports a second, and one at the end.
                long now = System.currentTimeMillis();
                if (task.progressCallback != null && (now - lastReport >= 200 || read == -1)) {
                    lastReport = now;
                    final long sofar = task.downloadedBytes;
                    mainHandler.post(() -> task.progressCallback.onProgress(total, sofar));
                }
                // Returning runs finally, which closes the streams and the connection, while the
                // temp file stays for the next run; no completion callback is sent.
                if (task.status == Status.PAUSED) {
                    return;
                }
            }
            out.close();
            SdkHelper.replaceFile(tempPath, SdkHelper.joinPath(task.dirPath, task.fileName));
            task.status = Status.COMPLETED;
            if (task.completeCallback != null) {
                mainHandler.post(task.completeCallback::onComplete);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The temp file is not removed here, so a later run of the task resumes from it.
            task.status = Status.FAILED;
            if (task.completeCallback != null) {
                mainHandler.post(task.completeCallback::onError);
            }
        } finally {
            SdkHelper.closeQuietly(in, out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
