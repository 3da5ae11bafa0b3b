/*
 * Each instance wraps one HttpURLConnection, kept in urlConnection so DownloadRunnable can read
 * its stream and length after connect.
 */
package app.download.connection;

import app.download.engine.task.DownloadTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens task.url over HttpURLConnection. Redirects are left to the caller, and a task that
 * already has bytes asks only for the rest.
 */
public class DefaultConnectionFactory implements ConnectionFactory {

    /**
     * Null until connect runs, so connect must come before getResponseCode.
     */
    public HttpURLConnection urlConnection;

    @Override
    public ConnectionFactory create() {
        return new DefaultConnectionFactory();
    }

    @Override
    public void connect(DownloadTask task) throws IOException {
        urlConnection = (HttpURLConnection) new URL(task.url).openConnection();
        // Allows 20 s to connect and 20 s between reads; a timeout reaches the caller as an
        // IOException.
        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(20000);
        urlConnection.setInstanceFollowRedirects(false);
        // With 1000 bytes already on disk the header is "bytes=1000-"; at 0 no Range is sent and
        // the whole file is requested.
        if (task.downloadedBytes > 0) {
            urlConnection.setRequestProperty("Range", "bytes=" + task.downloadedBytes + "-");
        }
        urlConnection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return urlConnection.getResponseCode();
    }
}
