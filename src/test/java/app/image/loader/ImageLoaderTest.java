/*
 * Serves the launcher icon from a local FileServer and starts three loads: the icon, a missing
 * file with no error image, and the same missing file with MipmapIds.def as error image. Each
 * listener appends to its own list, so every load should add a start marker and then a Bitmap or
 * the failed URL. The test pumps the main looper until all six entries arrive or ten seconds pass.
 */
package app.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import app.image.listener.ImageLoadListener;
import app.image.model.ImageResult;
import app.sdk.MipmapIds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.FileServer;

/** The image loader front end: an icon from its URL, else the error image, else a failure. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void loadsTheIconOrTellsOfTheFailure() throws Exception {
        // The disk cache lives on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileServer server = new FileServer();
        server.files.put("/icon.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png")));
        try {
            List<Object> icon = new ArrayList<>(), missing = new ArrayList<>(), fallback = new ArrayList<>();
            // An errorImage of 0 gives no fallback, so the missing file in the next load is
            // expected to report failure.
            load(server.url("/icon.png"), 0, icon);
            load(server.url("/missing.png"), 0, missing);
            load(server.url("/missing.png"), MipmapIds.def, fallback);
            long deadline = System.currentTimeMillis() + 10_000;
            // Stops early once six entries exist; on timeout, the asserts below fail on a missing
            // index.
            while (icon.size() + missing.size() + fallback.size() < 6 && System.currentTimeMillis() < deadline) {
                // Runs the callbacks the loader posted to the main thread, which Robolectric holds
                // until the looper is idled.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("start", icon.get(0));
            // The icon decoded from the served file is 48 pixels wide.
            assertEquals(48, ((Bitmap) icon.get(1)).getWidth());
            assertEquals(server.url("/missing.png"), missing.get(1));
            // With an error image, the failed load still delivers a Bitmap through onBitmapLoaded
            // rather than a URL.
            assertTrue(fallback.get(1) instanceof Bitmap);
        } finally {
            server.stop();
        }
    }

    /**
     * Uses a new loader per call, configured through its fields before load starts it.
     */
    private static void load(String url, int errorImage, List<Object> results) {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        loader.setUrl(url);
        loader.errorImage = errorImage;
        loader.listener = new ImageLoadListener() {
            @Override
            public void onLoadStart() {
                results.add("start");
            }

            @Override
            public void onLoadFailed(ImageResult result) {
                results.add(result.url);
            }

            @Override
            public Bitmap onBitmapLoaded(Bitmap bitmap) {
                assertNotNull(bitmap);
                results.add(bitmap);
                return bitmap;
            }
        };
        loader.load();
    }
}
