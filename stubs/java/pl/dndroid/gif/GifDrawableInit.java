/*
 * Stand-in for the GIF library's drawable builder: with(old) reuses a drawable, from(bytes) sets
 * the data, build() builds the drawable.
 */
package pl.dndroid.gif;

import java.io.IOException;

public abstract class GifDrawableInit<T extends GifDrawableInit<T>> {

    public abstract T with(GifDrawable old);

    public abstract T from(byte[] bytes);

    public abstract GifDrawable build() throws IOException;
}
