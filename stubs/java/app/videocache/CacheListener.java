/*
 * Stand-in for the video-cache library's progress listener: told the file, the URL and the
 * percent cached.
 */
package app.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File file, String url, int progress);
}
