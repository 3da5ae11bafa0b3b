/*
 * Tracks whether the app has started or living activities by counting Application-wide lifecycle
 * callbacks, and tells registered ResCallback listeners about foreground and background switches
 * and about the last activity being destroyed. initialize must run first, because it creates the
 * listener list and registers the callbacks; until then register and unRegister do nothing. When
 * the last activity is destroyed in the main process, it cancels HTTP requests, clears model and
 * material caches, drops pending config handler messages and resets counters, and then notifies
 * every listener.
 */
package com.valravan.monitor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.valravan.counter.CounterStore;
import com.valravan.log.SdkLog;
import com.valravan.matecache.AdMaterialCached;
import com.valravan.matecache.InterModelCache;
import com.valravan.monitor.callback.ResCallback;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.warpnet.RyHttpClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App前后台状态监听
 */
public class AppMonitor {
    /**
     * Guards initialize so the lifecycle callbacks and listener list are set up once; later calls
     * return at once.
     */
    private boolean initialized;

    /**
     * Activities between onStart and onStop; above zero counts as foreground.
     */
    int startedCount = 0;

    /**
     * Last state reported to listeners, so each switch is announced once rather than on every
     * start or stop.
     */
    boolean foreground;
    
    /**
     * Activities created and not yet destroyed; falling to zero triggers the cleanup in
     * stateChange.
     */
    int aliveCount = 0;

    /**
     * Copy-on-write, so listeners may register or unregister while a dispatch loop iterates; null
     * until initialize runs.
     */
    List<ResCallback> callbacks;

    /**
     * Holder idiom: INSTANCE is built once, when get first loads this class.
     */
    static final class InstanceHolder {
        private static final AppMonitor INSTANCE = new AppMonitor();
    }

    public static AppMonitor get() {
        return InstanceHolder.INSTANCE;
    }

    private AppMonitor() {
    }

    public void initialize(Context context) {
        if (initialized) {
            return;
        }
        // Created before the callbacks are registered, so any callback that fires finds a non-null
        // list.
        callbacks = new CopyOnWriteArrayList<ResCallback>();
        registerActivityLifecycle(context);
        initialized = true;
    }
    
    /**
     * 判断是否仍有存活的Activity
     */
    public boolean isAppAlive(){
        return aliveCount > 0;
    }

    /**
     * 判断应用是否在后台
     */
    public boolean isAppBackground() {
        return startedCount <= 0;
    }

    /**
     * 判断应用是否在前台
     */
    public boolean isAppForeground() {
        return startedCount > 0;
    }

    //Application的生命周期回调
    private void registerActivityLifecycle(final Context context) {
        final Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                aliveCount+=1;
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
               // Example: with two activities alive, destroying one leaves 1 and nothing happens;
               // destroying the second reaches 0 and starts cleanup.
               aliveCount-=1;
               if(aliveCount == 0){ //最后一个Activity已销毁
                   stateChange(activity);
               }
            }

            @Override
            public final void onActivityPaused(Activity activity) {
            }

            @Override
            public final void onActivityResumed(Activity activity) {
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public final void onActivityStarted(Activity activity) {
                // Example: A starts (1, foreground reported), B starts (2, no event), A stops (1,
                // no event), B stops (0, background reported).
                startedCount += 1;
                updateAppState();
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                startedCount -= 1;
                updateAppState();
            }

        };

        // Registered on the Application, so activities of every screen in this process are
        // counted.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(callback);
    }
    
    /**
     * 所有Activity销毁后，在主进程中释放遗留资源
     */
     private void stateChange(Activity activity){
         // Exceptions from the process check or any cleanup step are caught and printed, so
         // listeners below are still notified.
         try{
             // Cleanup runs only in the main process; other processes just notify listeners.
             if(activity != null && isMainProcess(activity)){
                 SdkLog.error("主进程 回收遗留");
                 RyHttpClient.getInstance().cancelAll();
                 InterModelCache.clearModels();
                 AdMaterialCached.getInstance().onDestory();
                 
                 AdConfigManager manager = AdConfigManager.instance;
                 if(manager != null){
                     SdkLog.error("DispatchConfig resouce destoryed");
                     if (manager.handler != null) {
                         // Passing null removes every pending callback and message on that
                         // handler.
                         manager.handler.removeCallbacksAndMessages(null);
                     }
                 }

                 CounterStore.getInstance().reset();
             }
         }catch (Exception e) {
             e.printStackTrace();
         }
         // Runs whether cleanup ran, was skipped or failed.
         for (ResCallback callback : callbacks) {
             callback.onAppUIDestroyed();
         }
     }

    // 当前进程与应用主进程同名即为主进程
    private static boolean isMainProcess(Context context) throws Exception {
        int myPid = android.os.Process.myPid();
        String mainProcessName = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0).processName;
        if (mainProcessName == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid) {
                return info.processName.equals(mainProcessName);
            }
        }
        return false;
    }

    /**
     * Called after each start or stop; fires listeners only when the state differs from
     * foreground, then updates the flag.
     */
    private void updateAppState() {
        if (isAppForeground()) {
            if (!foreground) {              
                for (ResCallback callback : callbacks) {
                    callback.onAppForeground();
                }
                foreground = true;
            }
        } else {
            if (foreground) {               
                for (ResCallback callback : callbacks) {
                    callback.onAppBackground();
                }
                foreground = false;
            }
        }
    }

    /**
     * Duplicates are ignored; before initialize the call has no effect.
     */
    public void register(ResCallback resCallback) {
        if (callbacks != null) {
            if (callbacks.contains(resCallback))
                return;
            callbacks.add(resCallback);
        }
    }

    public void unRegister(ResCallback resCallback) {
        if (callbacks != null) {
            if (!callbacks.contains(resCallback))
                return;
            callbacks.remove(resCallback);
        }
    }
}
