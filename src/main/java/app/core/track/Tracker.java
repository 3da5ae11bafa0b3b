/*
 * Holds three URL lists of one ad and fires each list as plain requests; only the status code is
 * awaited, and the response body is never read.
 */
package app.core.track;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The ad's tracking URLs, filled from the ad JSON: impression, click and video-click. Each report
 * requests every URL of its list once, off the calling thread.
 */
public class Tracker implements Serializable {
    public List<String> impression;
    public List<String> click;
    public List<String> video;

    /**
     * Each call starts one new thread that requests the URLs one after another. A failure on one
     * URL is printed and does not stop the rest, and each URL can take up to 10 s to connect plus
     * 10 s to read.
     */
    public void report(final List<String> urls) {
        // A null or empty list returns without starting a thread.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
