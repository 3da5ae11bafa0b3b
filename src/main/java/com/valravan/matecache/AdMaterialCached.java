/*
 * Process-wide holder for loaded ad material, keyed by string: lists of MateAd for native ads,
 * RewardVideo objects and FullScreenVideo objects. The maps are public ConcurrentHashMaps that
 * callers read and write directly from any thread. onDestory empties them while the singleton
 * stays alive. Both methods first let the hot-fix proxy replace their behavior.
 */
package com.valravan.matecache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.databean.MateAd;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.log.SdkLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdMaterialCached {

    public static ChangeQuickRedirect changeQuickRedirect;

    public volatile ConcurrentHashMap<String, List<MateAd>> nativeHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, RewardVideo> rewardHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, FullScreenVideo> fullScreenHashMap = new ConcurrentHashMap<>();

    private static volatile AdMaterialCached instance;

    private AdMaterialCached() {
    }


    /**
     * A supported patch result replaces the singleton; otherwise double-checked locking on the
     * class, with the volatile field, builds the instance once.
     */
    public static AdMaterialCached getInstance() {
        // Robust 热修复入口
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107, new Class[0],
                AdMaterialCached.class);
        if (result.isSupported) {
            return (AdMaterialCached) result.result;
        }
        if (instance == null) {
            synchronized (AdMaterialCached.class) {
                if (instance == null) {
                    instance = new AdMaterialCached();
                }
            }
        }
        return instance;
    }

    /**
     * 置空当前物料存放
     */
    public final void onDestory() {
        // Robust 热修复入口
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], void.class).isSupported) {
            return;
        }

        SdkLog.error("物料类回收执行");
        // Each map is checked for null because the fields are public and assignable; the maps are
        // cleared rather than replaced, so references held elsewhere see them empty.
        if (nativeHashMap != null)
            nativeHashMap.clear();

        if (rewardHashMap!=null)
            rewardHashMap.clear();

        if (fullScreenHashMap != null)
            fullScreenHashMap.clear();

    }
}
