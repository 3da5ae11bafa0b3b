/*
 * enqueue hands the work to the client dispatcher's executor, and on that thread execute loops
 * over open and read until a Response exists or the retries run out. open builds the connection
 * from the request's URL, proxy, method, timeout, redirect flag and headers, and writes any body.
 * read picks the stream by status and wraps it with the headers, charset and length.
 */
package com.valravan.tpartyutils.http.core.call;

import com.valravan.tpartyutils.http.HttpClient;
import com.valravan.tpartyutils.http.core.Response;
import com.valravan.tpartyutils.http.core.body.IoUtils;
import com.valravan.tpartyutils.http.core.callback.DownloadCallBack;
import com.valravan.tpartyutils.http.request.Request;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs the request with HttpURLConnection on the dispatcher's executor. Any status reaches
 * onResponse (an error status with its error stream); only a failure to connect or read, after
 * the request's retries, reaches onFailure. The stream is closed once onResponse returns.
 */
public final class RealCall implements Call {
    private final HttpClient client;
    private final Request request;

    public RealCall(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void enqueue(final DownloadCallBack callBack) {
        client.dispatcher.executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(callBack);
            }
        });
    }

    private void execute(DownloadCallBack callBack) {
        HttpURLConnection connection = null;
        Response response = null;
        // Attempts run from 0 to request.retries inclusive, so retries of 2 means up to three
        // tries and a negative value means one; the loop exits as soon as read returns.
        for (int attempt = 0; response == null; attempt++) {
            try {
                connection = open();
                response = read(connection);
            } catch (IOException e) {
                // A failed attempt's connection is dropped before the next try, with no delay
                // between attempts.
                if (connection != null) {
                    connection.disconnect();
                }
                if (attempt >= request.retries) {
                    callBack.onFailure(e);
                    return;
                }
            }
        }
        try {
            // The body and connection are released in finally once onResponse returns or throws,
            // so the callback must finish reading the stream inside onResponse.
            callBack.onResponse(response);
        } finally {
            IoUtils.closeQuietly(response.body);
            connection.disconnect();
        }
    }

    private HttpURLConnection open() throws IOException {
        URL url = new URL(request.url);
        // When the client has a proxy, every connection of this call goes through it.
        HttpURLConnection connection = (HttpURLConnection) (client.proxy != null ? url.openConnection(client.proxy) : url.openConnection());
        connection.setRequestMethod(request.method);
        // The same timeout is used for connecting and for reading.
        connection.setConnectTimeout(request.timeout);
        connection.setReadTimeout(request.timeout);
        connection.setInstanceFollowRedirects(request.followRedirects);
        // Each value is added separately, so a header name with two values sends two header lines.
        if (request.headers != null && request.headers.values != null) {
            for (Map.Entry<String, List<String>> entry : request.headers.values.entrySet()) {
                for (String value : entry.getValue()) {
                    connection.addRequestProperty(entry.getKey(), value);
                }
            }
        }
        // A body's Content-Type replaces any same-named header added above, and the output stream
        // is closed even when writeTo fails.
        if (request.body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.body.contentType());
            OutputStream output = connection.getOutputStream();
            try {
                request.body.writeTo(output);
            } finally {
                output.close();
            }
        }
        return connection;
    }

    private Response read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // For example, a 404 reads getErrorStream; a null stream becomes an empty one, so the
        // Response body is never null.
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (stream == null) {
            stream = new ByteArrayInputStream(new byte[0]);
        }
        return new Response(code, new BufferedInputStream(stream), connection.getHeaderFields(), charset(connection.getContentType()), connection.getContentLength());
    }

    private String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                // For example, text/html; Charset="utf-8" splits into two parts, and the second
                // matches charset= ignoring case, giving utf-8 once the quotes are removed.
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        // Without a charset in the header, the request's charset is used, or UTF-8 when that is
        // null.
        return request.charset != null ? request.charset : "UTF-8";
    }
}
