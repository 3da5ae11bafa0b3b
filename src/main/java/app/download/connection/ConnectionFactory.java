/*
 * Abstracts the HTTP step of a download: create, then connect with the task, then read the
 * response code, in that order.
 */
package app.download.connection;

import app.download.engine.task.DownloadTask;

import java.io.IOException;

/**
 * One HTTP connection of a download. create() gives a fresh, unconnected one.
 */
public interface ConnectionFactory {

    ConnectionFactory create();

    void connect(DownloadTask task) throws IOException;

    int getResponseCode() throws IOException;
}
