/*
 * Stand-in for the GIF library's drawable (obfuscated pl.dndroid.gif.d_2), which no registry
 * serves as a plain jar: a still drawable of the image's first frame.
 */
package pl.dndroid.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class d_2 extends BitmapDrawable {
    public d_2(Bitmap bitmap) {
        super(null, bitmap);
    }
}
