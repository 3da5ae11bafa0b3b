/*
 * Wraps one BitmapLruCache stored under request keys. The loader reads the public cache field
 * directly, while writes go through save. getInstance lazily creates a shared instance, and the
 * Context argument goes unused.
 */
package app.image.cache;

import app.image.request.ImageRequest;
import android.content.Context;
import android.graphics.Bitmap;

public class MemoryCache implements ImageSource {

    public static volatile MemoryCache instance;

    public BitmapLruCache cache=new BitmapLruCache();

    public MemoryCache(Context context) {

    }

    public void save(ImageRequest request, Bitmap bitmap) {
        // Null or recycled bitmaps are dropped, because LruCache.put rejects null values.
        if(bitmap==null||bitmap.isRecycled()){
            return;
        }
        cache.put(request.key, bitmap);
    }

    public static MemoryCache getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache(context);
                }
            }
        }
        return instance;
    }
}
