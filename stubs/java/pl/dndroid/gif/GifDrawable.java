/*
 * Stand-in for the GIF library's drawable, which no registry serves as a plain jar (its decoder
 * is native code for Android only): a still drawable of the image's first frame.
 */
package pl.dndroid.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Bitmap bitmap) {
        super(null, bitmap);
    }
}
