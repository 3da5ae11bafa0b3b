/*
 * Process-wide holder of the engine's parts. init stores the application context and config and
 * installs the default connection factory. DownloadRunnable reads both static fields, so init must
 * run before any download.
 */
package app.download.core;

import app.download.DownloadConfig;
import app.download.connection.ConnectionFactory;
import app.download.connection.DefaultConnectionFactory;

import android.content.Context;

/**
 * Holds the download engine's parts: its options and the factory of HTTP connections.
 */
public class DownloadEngine {

    public static final DownloadEngine instance = new DownloadEngine();

    public static ConnectionFactory connectionFactory;

    public static DownloadConfig config;

    public Context context;

    public void init(Context context, DownloadConfig config) {
        this.context = context.getApplicationContext();
        DownloadEngine.config = config;
        connectionFactory = new DefaultConnectionFactory();
    }
}
