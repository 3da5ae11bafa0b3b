/*
 * Keeps the loaded plugin models for each ad type in five public static maps keyed by string:
 * native, banner, reward, full-screen and interstitial. Because the maps are static, they exist
 * without any instance; getInstance only returns a lazily built singleton that holds no state of
 * its own. clearModels empties every map unless the hot-fix proxy reports a patch, in which case
 * nothing is cleared here.
 */
package com.valravan.matecache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.compat.MapCompat;
import com.valravan.log.SdkLog;
import com.valravan.plugin.InterBannerModel;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.plugin.InterNativeModel;
import com.valravan.plugin.InterRewardModel;
import com.valravan.plugin.InterstitialModel;

import java.util.Map;

public class InterModelCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built by MapCompat.newMap and shared by all callers; entries stay until clearModels runs or
     * a caller removes them.
     */
    public static Map<String, InterNativeModel> nativeModels = MapCompat.newMap();
    public static Map<String, InterBannerModel> bannerModels = MapCompat.newMap();
    public static Map<String, InterRewardModel> rewardModels = MapCompat.newMap();
    public static Map<String, InterFullScreenModel> fullScreenModels = MapCompat.newMap();
    public static Map<String, InterstitialModel> interstitialModels = MapCompat.newMap();

    private static volatile InterModelCache instance;

    private InterModelCache() {
    }


    /**
     * A supported patch result wins; otherwise double-checked locking on the class, with the
     * volatile field, creates the instance once.
     */
    public static InterModelCache getInstance() {
        // Robust 热修复入口
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109, new Class[0],
                InterModelCache.class);
        if (result.isSupported) {
            return (InterModelCache) result.result;
        }
        if (instance == null) {
            synchronized (InterModelCache.class) {
                if (instance == null) {
                    instance = new InterModelCache();
                }
            }
        }
        return instance;
    }

    /**
     * 删除各种插件对象
     */
    public static void clearModels() {
        // Robust 热修复入口
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110, new Class[0], void.class).isSupported) {
            return;
        }
        SdkLog.error("销毁插件对象");
        // Clears in the order native, banner, interstitial, reward, full-screen, skipping any map
        // set to null; the maps themselves are kept for reuse.
        if (nativeModels != null) {
            nativeModels.clear();
        }
        if (bannerModels != null) {
            bannerModels.clear();
        }
        if (interstitialModels != null) {
            interstitialModels.clear();
        }
        if (rewardModels != null) {
            rewardModels.clear();
        }
        if (fullScreenModels != null) {
            fullScreenModels.clear();
        }
    }

}
