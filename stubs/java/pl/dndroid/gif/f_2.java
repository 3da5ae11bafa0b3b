/*
 * Stand-in for the GIF library's drawable builder (obfuscated pl.dndroid.gif.f_2): a(old) reuses
 * a drawable, a(bytes) sets the data, a() builds the drawable.
 */
package pl.dndroid.gif;

import java.io.IOException;

public abstract class f_2<T extends f_2<T>> {

    public abstract T a(d_2 old);

    public abstract T a(byte[] bytes);

    public abstract d_2 a() throws IOException;
}
