/*
 * An in-memory LRU bitmap cache capped at one eighth of the heap limit, weighing each entry by its
 * pixel bytes.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
