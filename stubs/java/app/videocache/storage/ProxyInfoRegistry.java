/*
 * Stand-in for the video-cache library's registry of served URLs (see HttpProxyCacheServer),
 * kept in memory for the process.
 */
package app.videocache.storage;

import android.content.Context;

import app.videocache.ProxyEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyInfoRegistry {
    static final Map<String, ProxyEntry> entries = new ConcurrentHashMap<>();

    public static ProxyInfoRegistry create(Context context) {
        return new ProxyInfoRegistry();
    }

    public ProxyEntry get(String url) {
        return entries.get(url);
    }

    public void put(String url) {
        entries.put(url, new ProxyEntry(url));
    }
}
