/*
 * Stand-in for the video-cache library's progress listener (obfuscated d.c.a.b_2): told the
 * file, the URL and the percent cached.
 */
package d.c.a;

import java.io.File;

public interface b_2 {
    void a(File file, String url, int progress);
}
