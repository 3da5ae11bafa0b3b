/*
 * Builds each HTTP call as a Runnable that does nothing until run, so the caller picks the thread,
 * and the listener is called on that same thread. With a JSON body the call is a POST of either
 * AES bytes or plain UTF-8 JSON, chosen by SDKConst.encryptData; without a body it is a GET. Only
 * status 200 reaches onSuccess; any other status, and any thrown exception, goes to onFailure.
 */
package com.welvolio.tracking.utils;

import com.welvolio.tracking.sdk.SDKConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTPS way to the tracking server, used once TCP is off: each call gives the request as a Runnable.
 */
public class SDKHttp {

    public interface ISDKHttpListener {
        void onSuccess(int code, byte[] body);

        void onFailure(Throwable e, String msg);
    }

    public static Runnable get(String url, ISDKHttpListener listener) {
        return request(url, null, listener);
    }

    public static Runnable postJson(String url, String json, ISDKHttpListener listener) {
        return request(url, json, listener);
    }

    private static Runnable request(final String url, final String json, final ISDKHttpListener listener) {
        return new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(SDKConst.CONNECT_TIMEOUT);
                    conn.setReadTimeout(SDKConst.READ_TIMEOUT);
                    if (json != null) {
                        // Encryption runs inside the try, so a missing key reaches onFailure just
                        // like a network error; the Content-Type below follows the same flag.
                        byte[] body = SDKConst.encryptData ? AESEncryptor.getInstance().encrypt(json) : json.getBytes("UTF-8");
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", SDKConst.encryptData ? "application/octet-stream" : "application/json");
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // From 400 up the body is read from the error stream, which can be null, hence
                    // the null check in the loop.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        reply.write(buf, 0, n);
                    }
                    // A 201 or 204 counts as a failure here, with the reply text as msg.
                    if (code == HttpURLConnection.HTTP_OK) {
                        listener.onSuccess(code, reply.toByteArray());
                    } else {
                        listener.onFailure(new IOException("HTTP " + code), reply.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    listener.onFailure(e, url + ": " + e);
                } finally {
                    if (conn != null) {
                        // Runs on every path, failures included.
                        conn.disconnect();
                    }
                }
            }
        };
    }
}
