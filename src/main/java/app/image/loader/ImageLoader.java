/*
 * Each load call starts its own thread, which hashes the URL into a cache key, asks the cache
 * loader for the bitmap and falls back to errorImage. The result is posted to the main looper. The
 * listener is read when the result is posted, not when load starts, so a listener changed in
 * between is the one that hears.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.image.listener.ImageLoadListener;
import app.image.model.ImageResult;
import app.image.request.ImageRequest;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Loads one image off the main thread through the cache (app.image.cache.ImageLoader) and hands
 * it to the listener on the main thread. When it fails, errorImage (if set) is handed over
 * instead; else the listener hears of the failure.
 */
public class ImageLoader {

    public final Context context;
    public String url;
    public ImageLoadListener listener;
    public int errorImage;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void load() {
        // onLoadStart runs on the calling thread, before the worker starts.
        if (listener != null) {
            listener.onLoadStart();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                // The key is the MD5 of the URL as unsigned hex, with no leading zeros, so it is
                // file-name safe; a null url is hashed as the text "null".
                String key = new BigInteger(1, MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"))).toString(16);
                bitmap = app.image.cache.ImageLoader.getInstance(context).loadBitmap(new ImageRequest(url, key, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With errorImage at 0 a failed load stays null and reaches onLoadFailed; with a
            // nonzero errorImage the listener gets a bitmap even on failure.
            if (bitmap == null && errorImage != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), errorImage);
            }
            final Bitmap result = bitmap;
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.onBitmapLoaded(result);
                } else {
                    listener.onLoadFailed(new ImageResult(url));
                }
            });
        }).start();
    }
}
