/*
 * Fetches images over HTTP, either as Bitmaps passed through a memory cache and then a disk cache,
 * or as GIF drawables decoded from raw bytes. loadBitmap looks in the memory cache first, then in
 * the disk cache file named by the request key, and only then downloads. A disk hit is copied into
 * memory, and a download is written to both caches. With caching disabled, the download is
 * returned as is and neither cache is touched. getInstance creates one shared loader, which binds
 * to the shared disk and memory caches.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import app.image.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.dndroid.gif.GifDrawable;
import pl.dndroid.gif.GifDrawableBuilder;
import pl.dndroid.gif.GifDrawableInit;

public class ImageLoader implements ImageSource {

    public static volatile ImageLoader instance;

    public Context context;

    public DiskCache diskCache;

    public MemoryCache memoryCache;

    public ImageLoader(Context context) {
        this.context = context;
        // Both caches are singletons, so every loader reads and writes the same stores.
        this.diskCache = DiskCache.getInstance(context);
        this.memoryCache = MemoryCache.getInstance(context);
    }

    /**
     * Returns null when the memory cache, the disk file and the download all come up empty.
     */
    public Bitmap loadBitmap(ImageRequest request) {
        Bitmap bitmap=null;
        if(!request.cacheEnabled){
            bitmap=downloadBitmap(request);
        }else{
            // The request key serves as both the memory key and the disk file name, so it must be
            // a valid file name.
            bitmap = memoryCache.cache.get(request.key);
            if(bitmap==null){
                String cacheDir = diskCache.cacheDir;
                bitmap=null;
                try {
                    File file = new File(cacheDir, request.key);
                    // decodeFile yields null for a corrupt or unreadable file, which falls through
                    // to a download.
                    bitmap=file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()):null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if(bitmap==null){
                     // A failed download gives null, and both save methods ignore null, so nothing
                     // is cached for it.
                     bitmap = downloadBitmap(request);
                    diskCache.save(request,bitmap);
                    memoryCache.save(request,bitmap);
                }
                else{
                    memoryCache.save(request,bitmap);
                }
            }
        }
        return bitmap;
    }





    /**
     * Never uses either cache. If the target view already shows a GifDrawable, it is passed to
     * gifDecoder before the downloaded bytes. Returns gifDecoder.build(), or null on IOException.
     */
    public Drawable loadDrawable(ImageRequest request) {
        // The builder collects an optional reused drawable and the downloaded bytes. build runs
        // even when no bytes were supplied, and any IOException it throws turns into null.
        GifDrawableInit<GifDrawableBuilder> gifDecoder = new GifDrawableBuilder();
        if (request.getImageView() != null && request.getImageView().getDrawable() != null) {
            if (request.getImageView().getDrawable() instanceof GifDrawable) {
                gifDecoder.with((GifDrawable) request.getImageView().getDrawable());
            }
        }


        if (TextUtils.isEmpty(request.url)) {
            Log.e("LOADURL", "图片请求地址-> " + null + " ");
        } else {
            String loadUrl = request.url;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                // 创建 URL 对象
                URL url = new URL(loadUrl);
                // 创建 HttpURLConnection 对象
                conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 30 seconds.
                conn.setConnectTimeout(30000);/* 单位是ms */
                conn.setReadTimeout(30000);/* 单位是ms */

                conn.connect();

                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    is = conn.getInputStream();
                    Log.e("DOWN", "使用下载逻辑加载");
                    // The whole body is buffered in memory in 1 KB reads before it is handed to
                    // the decoder.
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.flush();
                    gifDecoder.from(outStream.toByteArray());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // is stays null unless the response was 200
                try {
                    if (is != null) is.close();
                    // If the URL could not be opened, conn is still null here, and the resulting
                    // exception is caught below.
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            return gifDecoder.build();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for an empty URL, a non-200 response, an I/O failure or data BitmapFactory
     * cannot decode.
     */
    public final Bitmap downloadBitmap(ImageRequest request) {

        if (TextUtils.isEmpty(request.url)) {
            Log.e("LOADURL", "图片请求地址-> " + null + " ");
            return null;
        }
        String loadUrl = request.url;
        HttpURLConnection conn = null;
        Bitmap bitmap=null;
        InputStream is = null;
        try {
            // 创建 URL 对象
            URL url = new URL(loadUrl);
            // 创建 HttpURLConnection 对象
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);/* 单位是ms */
            conn.setReadTimeout(30000);/* 单位是ms */

            conn.connect();

            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                is = conn.getInputStream();
                Log.e("DOWN", "使用下载逻辑加载");
                // Decodes straight from the stream with no buffering, and gives null when the data
                // is not an image.
                bitmap = BitmapFactory.decodeStream(is);
                // The finally block still runs after this return, closing the stream once decoding
                // has finished.
                return bitmap;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // is stays null unless the response was 200
            try {
                if (is != null) is.close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only the Context from the first call is kept, and later arguments are ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

}
