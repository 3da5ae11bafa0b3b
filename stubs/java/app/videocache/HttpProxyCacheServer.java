/*
 * Stand-in for the video-cache library (a renamed copy of a library that no registry serves):
 * it caches nothing itself; getProxyUrl records the URL and hands back the cached file's URI when
 * a file of that name is in the cache folder, else the URL itself.
 */
package app.videocache;

import android.content.Context;
import android.net.Uri;

import app.videocache.file.FileNameGenerator;
import app.videocache.storage.ProxyInfoRegistry;

import java.io.File;

public class HttpProxyCacheServer {
    public final Context context;
    public final long maxCacheSize;

    HttpProxyCacheServer(Builder builder) {
        context = builder.context;
        maxCacheSize = builder.maxCacheSize;
    }

    public String getProxyUrl(String url) {
        ProxyInfoRegistry.create(context).put(url);
        File file = new File(new File(context.getCacheDir(), "video-cache"), new FileNameGenerator().generate(url));
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public static class Builder {
        final Context context;
        long maxCacheSize;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
