/*
 * Receives image loader callbacks for one NativeAdImpl. Only a loaded bitmap has an effect: it is
 * stored on the owner, so getIcon returns it instead of the default resource. Start and failure
 * events change nothing, leaving the icon on its fallback.
 */
package app.ad.nativead;

import android.graphics.Bitmap;

import app.image.listener.ImageLoadListener;
import app.image.model.ImageResult;

public class NativeImageListener implements ImageLoadListener {

    public final NativeAdImpl owner;

    public NativeImageListener(NativeAdImpl nativeAd) {
        this.owner = nativeAd;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFailed(ImageResult result) {
    }

    @Override
    public Bitmap onBitmapLoaded(Bitmap bitmap) {
        owner.image = bitmap;
        // The bitmap is handed back to the loader unchanged.
        return bitmap;
    }
}
