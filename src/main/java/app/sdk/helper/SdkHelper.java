/*
 * Static helpers for an ad SDK. A soft-referenced in-memory map serves as a general cache and also
 * guards writes to one private preferences file, so both share one key space. Clicked-ad handling
 * resolves a deep link or falls back to a landing page or a download, after validation and
 * Activity lookup through context wrappers. Download helpers act on TaskManager tasks by id,
 * submit them to the shared executor and follow HTTP redirects. A lazily built proxy server and a
 * file-existence check cover video caching.
 */
package app.sdk.helper;

import app.download.Status;
import app.download.connection.ConnectionFactory;
import app.download.connection.DefaultConnectionFactory;
import app.download.core.DownloadEngine;
import app.download.core.TaskManager;
import app.download.engine.manager.DownloadRunnable;
import app.download.executor.ExecutorSupplierHolder;
import app.download.engine.task.DownloadTask;
import app.sdk.SdkManager;
import app.sdk.model.AdData;
import app.sdk.model.AdResponse;
import app.sdk.model.material.ClickInfo;
import app.videocache.HttpProxyCacheServer;
import app.videocache.ProxyEntry;
import app.videocache.file.FileNameGenerator;
import app.videocache.storage.ProxyInfoRegistry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.calvomex.ad.activity.DyWebActivity;
import com.calvomex.ad.export.AdSettings;
import com.calvomex.ad.export.DyNativeAd;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class SdkHelper {

    /**
     * The map behind this reference can be cleared by the garbage collector under memory pressure;
     * reads then return null, and the next put starts an empty map.
     */
    public static SoftReference<Map<String, Object>> cacheRef;

    //region ------------------------------获取缓存
    public static Object getCachedValue(String key) {
        Object value = null;
        // null is returned both for an absent key and when the map has been collected, and a
        // stored null looks the same.
        if (cacheRef != null) {
            Map<String, Object> map = cacheRef.get();
            if (map != null) {
                value = map.get(key);
            }
        }
        return value;
    }

    //region ------------------------------缓存值
    public static void putCachedValue(String key, Object value) {
        Map<String, Object> map = null;
        // The map is recreated when the reference was never set or its map was collected; in the
        // second case, earlier entries are lost.
        if (cacheRef == null) {
            map = new HashMap<String, Object>();
            cacheRef = new SoftReference<Map<String, Object>>(map);
        } else {
            map = cacheRef.get();
            if (map == null) {
                map = new HashMap<String, Object>();
                cacheRef = new SoftReference<Map<String, Object>>(map);
            }
        }
        map.put(key, value);
    }

    //region ------------------------------SharedPreferences
    public static boolean hasPreference(Context context, String key) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.contains(key);
    }
    /**
     * @return boolean
     */
    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getBoolean(key, defValue);
    }
    /**
     * @return String
     */
    public static String getStringPreference(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getString(key, defValue);
    }
    /**
     * 保存值
     */
    public static synchronized <T> void putPreference(Context context, String key, T value) {
        // A null context makes every preference helper a no-op that returns its default.
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences == null) {
            return;
        }
        //判断是否与缓存一样 无需修改
        Object oldValue = null;
        // If the cache already holds an equal value for this key, the write is skipped. The cache
        // is not compared with the file, so a value stored through putCachedValue under the same
        // key also suppresses the write.
        if (cacheRef != null) {
            Map<String, Object> map = cacheRef.get();
            if (map != null) {
                oldValue = map.get(key);
            }
        }
        // value must not be null, since equals is called on it.
        if (value.equals(oldValue)) {
            return;
        }
        //提交修改
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only Boolean, String, Integer, Long and Float are written; any other type commits an
        // empty edit but is still cached below.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // commit writes synchronously before the cache is updated, and the method is synchronized,
        // so concurrent callers do not interleave the compare and the write.
        editor.commit();
        putCachedValue(key, value);
    }

    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("ssp_sdk_helper", Context.MODE_PRIVATE);
    }

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Walks the ContextWrapper chain through base contexts until an Activity appears; a
            // ContextThemeWrapper around an Activity resolves to that Activity.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            // Unlike getActivity, only the support-library ContextThemeWrapper is unwrapped, so
            // any other wrapper around an AppCompatActivity yields null.
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 隐藏系统ui
     */
    @SuppressLint("RestrictedApi")
    public static void hideSystemUi(Context context) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                // Animation is turned off so the bar disappears at once instead of sliding out.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }

        // An application or service context has no window to hide the bars of.
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // 设置Android系统全局显示状态
        int systemUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                // 隐藏状态栏
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                // 隐藏导航栏
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The LAYOUT flags let content draw beneath the bars, the two hide flags remove the bars,
        // and IMMERSIVE_STICKY lets a swipe show them briefly before they hide again.
        window.getDecorView().setSystemUiVisibility(systemUiOptions);
    }

    /**
     * 关闭数据流
     */
    public static void closeQuietly(Closeable... closeables) {
        // Each closeable is tried on its own: null entries are skipped, and a failing close is
        // printed without stopping the rest.
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据url与链接打开唤醒应用
     */
    @Nullable
    public static Intent buildDeepLinkIntent(String url, Context context) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setData(uri);
            // NEW_TASK lets the intent be started from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            boolean intentExists = false;
            if (context != null) {
                try {
                    // Resolution is checked first, so a link with no handling app returns null
                    // instead of failing in startActivity; a null context counts as unresolvable.
                    intentExists = !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    intentExists = false;
                }
            }
            if (intentExists) {
                // Both outcomes are reported to SdkManager, and only the success report carries
                // the URL.
                SdkManager.getInstance().report("deeplink:" + url);
                return intent;
            } else {
                SdkManager.getInstance().report("deeplink: app uninstall");
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 启动唤醒应用
     */
    public static void startDeepLink(Intent deepIntent, Context context) {
        if (deepIntent == null) return;
        if (context == null) return;
        try {
            // Any failure of startActivity is printed and skips the report.
            context.startActivity(deepIntent);
            SdkManager.getInstance().report("deeplink:" + deepIntent.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region 下载
    public static void requireNonEmpty(Object obj, String message) {
        // null always fails, strings fail when empty, and other objects pass whatever their
        // content.
        if (obj == null) throw new IllegalArgumentException(message);
        if (obj instanceof String) {
            if (TextUtils.isEmpty(((String) obj))) {
                throw new IllegalArgumentException(message);
            }
        }
    }

    /**
     * @param firstName  首次文件名称
     * @param secondName 移除文件名称
     * @throws IOException
     */
    public static void replaceFile(String firstName, String secondName) throws IOException {
        File f1 = new File(firstName);
        try {
            File f2 = new File(secondName);
            // The target is deleted first because renameTo may not replace an existing file. For
            // replaceFile("a.tmp", "a"), the file a is deleted, then a.tmp is renamed to a. If the
            // rename fails, the finally block still deletes a.tmp, so neither file remains.
            if (f2.exists() && !f2.delete()) throw new IOException("Deletion Failed");
            if (f1.renameTo(f2)) return;
            throw new IOException("Rename Failed");
        } finally {
            if (f1.exists()) f1.delete();
        }
    }

    /**
     * 拼接下载的临时文件路径
     */
    public static String buildTempPath(String path, String name) {
        // ("/sdcard/dl", "app.apk") gives /sdcard/dl/app.apk.temp on Android, where the separator
        // is /.
        return path + File.separator + name + ".temp";
    }

    public static ConnectionFactory followRedirects(final ConnectionFactory connFactory, DownloadTask task) throws IOException, IllegalAccessException {
        int maxRedirection = 10;
        int redirectionCount = 0;
        // The factory passed in must be a DefaultConnectionFactory that is already connected,
        // since its response code and Location header are read straight away.
        DefaultConnectionFactory connectionFactory = (DefaultConnectionFactory) connFactory;
        int responseCode = connectionFactory.getResponseCode();
        String location = connectionFactory.urlConnection.getHeaderField("Location");
        // Codes 300, 301, 302, 303, 307 and 308 are followed; any other code ends the loop and
        // returns the current factory.
        while (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
                responseCode == HttpURLConnection.HTTP_MULT_CHOICE ||
                responseCode == 307 ||
                responseCode == 308) {
            if (location == null) {
                throw new IllegalAccessException("Location is null");
            }
            // The task's url is overwritten at each hop, with Location used as given, so after the
            // loop the task holds the final URL.
            task.url = location;
            // Each hop opens a fresh connection from the engine-wide factory instead of reusing
            // the previous one.
            connectionFactory = (DefaultConnectionFactory) DownloadEngine.connectionFactory.create();
            connectionFactory.connect(task);
            responseCode = connectionFactory.getResponseCode();
            location = connectionFactory.urlConnection.getHeaderField("Location");
            redirectionCount++;
            // The count is checked after each new connection, so the tenth hop throws even if its
            // response is final; at most nine redirects succeed.
            if (redirectionCount >= maxRedirection)
                throw new IllegalAccessException("Max redirection done");
        }
        return connectionFactory;
    }

    public static void handleAdResult(AdResponse adResponse, Context context, AdSettings settings) {
        if (adResponse == null) {
            return;
        }
        AdData adData = adResponse.getData();
        if (adData == null) {
            return;
        }
        // prepare is called before the click info is read; a missing response, data or click info
        // ends the call silently.
        adData.prepare();
        ClickInfo clickInfo = adData.getClickInfo();
        if (clickInfo == null) {
            return;
        }
        // Types other than DEEPLINK, H5 and DOWNLOAD do nothing.
        switch (adData.getType()) {
            case DyNativeAd.InteractionType.DEEPLINK:
                Intent deepIntent = buildDeepLinkIntent(clickInfo.deeplink, context);
                if (deepIntent != null) {
                    startDeepLink(deepIntent, context);
                    return;
                }
                // No app opens the link: the landing page opens instead (H5 below).
            case DyNativeAd.InteractionType.H5:
                // The landing page receives both the click URL and the whole response; NEW_TASK
                // allows starting it from a context that is not an Activity.
                Intent intent = new Intent(context, DyWebActivity.class);
                intent.putExtra("url", clickInfo.url);
                intent.putExtra("respAd", adResponse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            case DyNativeAd.InteractionType.DOWNLOAD:
                // Downloads use the same click URL that the landing page would open.
                adData.download(clickInfo.url);
                return;
        }
    }

    /**
     * Throws when the ad can't be shown: it has expired (expireTime in ms, 0 for never) or has no
     * material.
     */
    public static void validate(AdData adData) {
        // A null ad throws IllegalArgumentException before the expiry and material checks run.
        requireNonEmpty(adData, "adData must not be null");
        if (adData.expireTime > 0 && adData.expireTime < System.currentTimeMillis()) {
            throw new IllegalStateException("ad expired");
        }
        // Either a single material or a non-empty materials list is enough.
        if (adData.getMaterial() == null && (adData.getMaterials() == null || adData.getMaterials().isEmpty())) {
            throw new IllegalStateException("ad has no material");
        }
    }

    /**
     * 关闭资源
     *
     * @param adData adData
     */
    public static void releaseAd(AdData adData) {
        // adData must be non-null.
        adData.release();
    }

    //region 代理
    public static HttpProxyCacheServer proxyServer;

    public static HttpProxyCacheServer getProxyServer(Context context) {
        // The server is built once on the first call and kept, so contexts from later calls are
        // ignored; the cache cap is 50 × 1024 × 1024 = 52,428,800 bytes.
        if (proxyServer == null) {
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
            builder.maxCacheSize(50 * 1024 * 1024);
            proxyServer = builder.build();
        }
        return proxyServer;
    }

    /**
     * 判断资源是否已缓存
     */
    public static boolean isVideoCached(Context context, String url) {
        // A URL with no registry entry is reported as not cached without touching the file system.
        ProxyInfoRegistry proxyInfoRegistry = ProxyInfoRegistry.create(context);
        ProxyEntry proxyEntry = proxyInfoRegistry.get(url);
        if (proxyEntry != null) {
            FileNameGenerator nameGenerator = new FileNameGenerator();
            // The file name comes from the URL stored in the entry, not from the one passed in.
            String name = nameGenerator.generate(proxyEntry.url);
            File file = null;
            String exs = "";
            try {
                exs = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
                // 外部存储状态不可用时按未挂载处理
            }
            // Directory choice: the app-specific external cache when storage is mounted and the
            // folder exists or can be created, else the internal cache dir, else a fixed
            // /data/data path.
            boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(exs);
            if (mExternalStorageAvailable) {
                file = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
                file = new File(file, "cache");
                boolean isCanUse = file.exists() || file.mkdirs();

                if (!isCanUse) {
                    file = null;
                }
            }
            if (file == null) {
                file = context.getCacheDir();
            }

            if (file == null) {
                file = new File("/data/data/" + context.getPackageName() + "/cache/");
            }
            file = new File(file, "video-cache");
            File result = new File(file, name);
            // Only existence is checked, not the file's size or completeness.
            return result.exists();
        }
        return false;
    }

    /**
     * 添加到队列状态
     */
    public static void queueTask(int downloadId) {
        // Unknown ids are ignored.
        DownloadTask task = TaskManager.getInstance().tasks.get(downloadId);
        if (task != null) {
            // QUEUED is set before the runnable goes to the shared pool, and the returned future
            // is stored on the task.
            task.status = Status.QUEUED;
            Future<?> future = ExecutorSupplierHolder.getInstance().executorSupplier.getThreadPool().submit(new DownloadRunnable(task));
            task.setFuture(future);
        }
    }

    /**
     * 设置暂停类型
     */
    public static void pauseTask(int downloadId) {
        DownloadTask task = TaskManager.getInstance().tasks.get(downloadId);
        if (task != null) {
            // Only the status field changes; the submitted future is neither cancelled nor
            // interrupted here.
            task.status = Status.PAUSED;
        }
    }

    public static Status getTaskStatus(int downloadId) {
        DownloadTask task = TaskManager.getInstance().tasks.get(downloadId);
        // Ids not found in TaskManager report UNKNOWN rather than null.
        return task != null ? task.status : Status.UNKNOWN;
    }

    public static String joinPath(final String parent, final String child) {
        // Nothing is normalised, so a parent ending in a separator gives a doubled one: ("a/",
        // "b") yields a//b.
        return parent + File.separator + child;
    }
}
