/*
 * Stand-in for the GIF library's builder: decodes the bytes' first frame with BitmapFactory;
 * throws IOException when there are none or they don't decode.
 */
package pl.dndroid.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class GifDrawableBuilder extends GifDrawableInit<GifDrawableBuilder> {
    public byte[] bytes;

    @Override
    public GifDrawableBuilder with(GifDrawable old) {
        return this;
    }

    @Override
    public GifDrawableBuilder from(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    @Override
    public GifDrawable build() throws IOException {
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("no image data");
        }
        return new GifDrawable(bitmap);
    }
}
