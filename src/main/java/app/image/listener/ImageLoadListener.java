/*
 * In ImageLoader, onLoadStart comes first, then exactly one of onBitmapLoaded or onLoadFailed.
 */
package app.image.listener;

import android.graphics.Bitmap;

import app.image.model.ImageResult;

/**
 * Callbacks of one image load, on the main thread. onBitmapLoaded returns the bitmap to show.
 */
public interface ImageLoadListener {

    void onLoadStart();

    void onLoadFailed(ImageResult result);

    Bitmap onBitmapLoaded(Bitmap bitmap);
}
