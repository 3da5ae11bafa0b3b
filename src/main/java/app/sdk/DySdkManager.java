/*
 * Starts the SDK from the host. It checks both arguments, stores the context in static holders and
 * configures logging. It then registers activity lifecycle callbacks, resets a shared singleton,
 * loads app info, starts the download engine and its task manager, and only then marks the SDK
 * ready. If any step throws, initialized stays false, so getAdManager keeps throwing until a later
 * initSdk completes. getAdManager builds its AdLoader lazily and returns the same instance on
 * later calls.
 */
package app.sdk;

import app.sdk.helper.SdkHelper;
import app.ad.lifecycle.LifecycleCallbacks;
import app.player.context.AppContext;
import app.net.security.SingletonManager;
import app.system.AppInfo;
import app.core.log.LogConfig;
import app.download.DownloadConfig;
import app.download.core.DownloadEngine;
import app.download.core.TaskManager;

import com.calvomex.ad.export.AdLoader;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * initSdk must complete before getAdManager, otherwise getAdManager throws.
 */
public class DySdkManager {
    /**
     * Holds the context exactly as it was passed in, and getContext returns it. It is assigned
     * before the Application check, so it is already set when that check fails.
     */
    public static Context appContext;

    /**
     * The flag is volatile and written last in initSdk. A thread that reads true therefore also
     * sees every static field set before it.
     */
    public static volatile boolean initialized;
    /**
     * Null until the first getAdManager call after init; later calls reuse this instance.
     */
    public static AdLoader adManager;

    // 初始化sdk
    public static void initSdk(@NonNull Context context, @NonNull DySdkConfig config) {
        // Both arguments are checked before any static state is written.
        SdkHelper.requireNonEmpty(context, "context must not be null");
        SdkHelper.requireNonEmpty(config, "dySdkConfig must not be null");

        appContext = context;

        // The application context is stored, not the one passed in. A null result stops init here,
        // and initialized stays false.
        AppContext.context = context.getApplicationContext();
        if (AppContext.context == null) {
            throw new IllegalStateException("context has not been initialed");
        }

        String proxyUri = "content://" + AppContext.context.getPackageName() + ".valravan.RYContentProvider";

        // 初始化配置
        String appId = config.appId;
        String appKey = config.appKey;
        LogConfig.Builder logBuilder = new LogConfig.Builder();
        logBuilder.setTag("CALVOMEX");
        // isSupported always returns true, so logging always runs in debug mode.
        logBuilder.setDebug(isSupported());
        logBuilder.setEnabled(true);
        SdkManager.init(logBuilder);

        // 注册activity生命周期监听, 仅在传入Application对象时可用
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(
                    new LifecycleCallbacks());
        } else {
            // Reached when the passed context is not an Application. Logging has already been
            // configured by this point, and initialized stays false.
            throw new IllegalArgumentException("RYSDK初始化,需要传入application对象");
        }

        SingletonManager singletonManager = SingletonManager.getInstance();
        isSupported();
        singletonManager.reset();

        AppInfo.context = appContext.getApplicationContext();
        // init reads AppInfo.context, so the assignment on the line above must come first, or init
        // fails on a null context.
        AppInfo.init();

        appContext.getApplicationContext();
        DownloadConfig.Builder builder = new DownloadConfig.Builder();
        // Downloads follow redirects.
        builder.allowRedirect = true;
        DownloadConfig downloadConfig = new DownloadConfig(builder, null);
        // The engine receives the context as passed in, not its application context.
        DownloadEngine.instance.init(appContext, downloadConfig);

        TaskManager.start();

        // Set only after every step above has finished without throwing.
        initialized = true;
    }

    // 获取广告加载入口
    public static AdLoader getAdManager() {
        if (!initialized) {
            throw new IllegalArgumentException("sdk must be init first");
        }
        // Builds the loader on the first call after initialization and returns that same instance
        // afterwards.
        if (adManager == null) {
            adManager = new app.sdk.loader.AdLoaderImpl();
        }
        return adManager;
    }


    public static Context getContext() {
        return appContext;
    }


    /**
     * Always true.
     */
    public static boolean isSupported() {
        return true;
    }
}
