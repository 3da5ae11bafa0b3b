/*
 * Stand-in for the GIF library's builder (obfuscated pl.dndroid.gif.e_2): decodes the bytes'
 * first frame with BitmapFactory; throws IOException when there are none or they don't decode.
 */
package pl.dndroid.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class e_2 extends f_2<e_2> {
    public byte[] bytes;

    @Override
    public e_2 a(d_2 old) {
        return this;
    }

    @Override
    public e_2 a(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    @Override
    public d_2 a() throws IOException {
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("no image data");
        }
        return new d_2(bitmap);
    }
}
