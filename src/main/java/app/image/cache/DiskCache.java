/*
 * Writes bitmaps as JPEG files at quality 80 into a cache folder on external storage, one file per
 * request key. The folder path is worked out once, in the constructor. The shared instance comes
 * from getInstance, and only the Context from its first call is kept.
 */
package app.image.cache;

import app.image.request.ImageRequest;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskCache implements ImageSource {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    public static volatile DiskCache instance;

    /**
     * Null when external storage is not mounted at construction time.
     */
    public String cacheDir;

    public Context context;

    public DiskCache(Context context) {
        this.context = context;
        this.cacheDir = getCacheDir(context);
    }

    public void save(ImageRequest request, Bitmap bitmap) {
        // Null or recycled bitmaps are skipped, since compressing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(cacheDir, request.key);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getCacheDir(Context context) {

        String diskCachePath = null;

        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File sdcardDir = android.os.Environment.getExternalStorageDirectory();

            StringBuilder sb = new StringBuilder();
            sb.append(File.separator);
            String packageName = null;
            try {
                // If the lookup fails, packageName stays null, and StringBuilder appends it as the
                // text "null" in the path.
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append(packageName);
            sb.append(File.separator);
            sb.append("cache");

            // The result is the external storage root, then the package name, then cache.
            File cacheDir = new File(sdcardDir, sb.toString());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            diskCachePath = cacheDir.getAbsolutePath();
        }
        return diskCachePath;
    }


    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                // Checked again inside the lock so two racing first calls still create only one
                // instance.
                if (instance == null) {
                    instance = new DiskCache(context);
                }
            }
        }
        return instance;
    }
}
