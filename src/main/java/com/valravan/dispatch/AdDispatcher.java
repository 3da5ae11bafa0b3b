/*
 * Routes ad requests to channel plugins and handles their failure paths: timeouts, plugin-lookup
 * failures and supplement (complement) retries. Each public load method finds a plugin for the
 * buyer code through FilterChannel, with native and banner plugins also cached in InterModelCache,
 * then calls the plugin's initSDK and then its load call. A request id from registerRequestId is
 * kept as a key in the shared CounterStore counters map while the request is live. The timeout
 * task, failDispatch and removeRequestId all remove that key, and the timeout task and
 * failDispatch report an error only if the key was still there, so at most one of those two
 * reports fires per id. Each method first consults PatchProxy.proxy and skips its own body when
 * the result isSupported.
 */
package com.valravan.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.counter.CounterStore;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.filter.FilterChannel;
import com.valravan.listener.ADListener;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.obj.BaseVideoData;
import com.valravan.log.SdkLog;
import com.valravan.matecache.InterModelCache;
import com.valravan.ownassist.data.ADScheduler;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.ownassist.data.SchedConfig;
import com.valravan.plugin.InterBannerModel;
import com.valravan.plugin.InterInterActionModel;
import com.valravan.plugin.InterNativeModel;
import com.valravan.plugin.InterSplashModel;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.DeviceInfo;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Holds no per-instance state, so one dispatcher can serve many requests at once; all shared state
 * lives in CounterStore, AdConfigManager and InterModelCache.
 */
public class AdDispatcher {
    /**
     * Handed to every PatchProxy.proxy call in this class; the method bodies run only when that
     * call reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Only the first three arguments are checked.
    public static boolean allNonNull(Object... objArr) {
        for (int i = 0; i < 3; i++) {
            if (objArr[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends one attempt and picks how to retry: it updates the bean's totals, records the failure
     * reason on the link request, then either jumps straight to the final supplement call or lets
     * the bean's stage decide. A null bean does nothing.
     */
    public final void handleSupplement(SuppleBean suppleBean,
                                       ABDispatchAdCallback terminalABDispatchAdCallback,
                                       int reasonCode, String reasonDescribe) {
        if (PatchProxy.proxy(new Object[]{suppleBean, terminalABDispatchAdCallback, new Integer(reasonCode), reasonDescribe}, this, changeQuickRedirect, false, 241, new Class[]{SuppleBean.class, ABDispatchAdCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || suppleBean == null) {
            return;
        }
        // This runs before the count is read below, so the comparison sees the count as grandTotal
        // leaves it.
        suppleBean.grandTotal();
        LinkData linkData = suppleBean.getmLinkData();
        // The error is stored only when both the link data and its request exist; a missing one
        // just skips the record.
        if (!(linkData == null || linkData.getLinkRequest() == null)) {
            linkData.getLinkRequest().setRequestError(new TPADError(reasonCode, reasonDescribe));
        }
        int curryCount = suppleBean.getCurrySupplyCount();
        SdkLog.error("补余上限" + resolveComplementMaxCount());
        // Strictly greater: with the default cap of 2, a count of 2 still goes by stage, while a
        // count of 3 goes to supplementCall with code 4.
        if (curryCount > resolveComplementMaxCount()) {
            dispatchSupplement(suppleBean, terminalABDispatchAdCallback);
        } else {
            dispatchByStage(suppleBean, terminalABDispatchAdCallback);
        }
    }

    /**
     * Falls back to 2 whenever the scheduler config or its inner SchedConfig is absent; a
     * configured value, even 0 or negative, is used as is.
     */
    private int resolveComplementMaxCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 237, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The fallback covers the case where AdConfigManager.config has not been set yet.
        int count = 2;
        ADScheduler scheduler = AdConfigManager.config;
        if (scheduler != null) {
            SchedConfig config = scheduler.getConfig();
            if (config != null) {
                count = config.getComplementMaxCount();
            }
        }
        return count;
    }

    /**
     * Returns the delay in milliseconds for the timeout task posted by scheduleTimeout.
     */
    private int resolveRequestTimeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 258, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int defaultValue = 0;
        ADScheduler scheduler = AdConfigManager.config;
        if (scheduler != null) {
            SchedConfig config = scheduler.getConfig();
            if (config != null) {
                // Config 4 gives 4000 and is returned; config 3 gives 3000, which fails the strict
                // lower bound and becomes 5000; config 7 gives 7000, also 5000. A missing config
                // leaves 0, which also yields 5000.
                defaultValue = config.getRequestTimeout() * 1000;
            }
        }
        // The configured timeout is in seconds; outside 3 to 6 seconds the default applies.
        if (defaultValue <= 3000 || defaultValue > 6000) {
            return 5000;
        }
        return defaultValue;
    }

    /**
     * Stage 2 hands the bean back to the callback with code 2; stage 3 goes to the same path as an
     * exhausted count; any other stage does nothing at all, so no callback runs.
     */
    private void dispatchByStage(SuppleBean suppleBean,
                                 ABDispatchAdCallback terminalABDispatchAdCallback) {
        if (!PatchProxy.proxy(new Object[]{suppleBean, terminalABDispatchAdCallback}, this, changeQuickRedirect, false, 242, new Class[]{SuppleBean.class, ABDispatchAdCallback.class}, Void.TYPE).isSupported && suppleBean != null) {
            switch (suppleBean.getCurryStage()) {
                case 2:
                    terminalABDispatchAdCallback.supplementCall(suppleBean, 2);
                    return;
                case 3:
                    dispatchSupplement(suppleBean, terminalABDispatchAdCallback);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Makes the supplementCall with code 4. A null callback does nothing.
     */
    private void dispatchSupplement(SuppleBean suppleBean,
                                    ABDispatchAdCallback terminalABDispatchAdCallback) {
        if (!PatchProxy.proxy(new Object[]{suppleBean, terminalABDispatchAdCallback}, this, changeQuickRedirect, false, 243, new Class[]{SuppleBean.class, ABDispatchAdCallback.class}, Void.TYPE).isSupported && terminalABDispatchAdCallback != null) {
            // A null bean is swapped for a fresh one with its totals updated, so the callback
            // never gets null here.
            if (suppleBean == null) {
                suppleBean = new SuppleBean();
                suppleBean.grandTotal();
            }
            terminalABDispatchAdCallback.supplementCall(suppleBean, 4);
        }
    }

    /**
     * Creates and registers the id that the timeout task and the failure paths later look up; a
     * caller must register before scheduling a timeout, or the task finds no key and does nothing.
     */
    public final String registerRequestId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 238, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resets the store only when the instance exists but its map is null, so the map can be
        // used below.
        if (!(CounterStore.getInstance() == null || CounterStore.getInstance().counters != null)) {
            CounterStore.getInstance().reset();
        }
        // A repeated uuid would keep its existing count rather than being reset to 0.
        String requestId = DeviceInfo.getRandomUuid();
        if (!CounterStore.getInstance().counters.containsKey(requestId)) {
            CounterStore.getInstance().counters.put(requestId, 0);
        }
        return requestId;
    }

    /**
     * Drops the request id taken from the link data's constant, if every link in that chain is
     * non-null and the id is present, so a pending timeout task will find no key and stay silent.
     */
    private void removeRequestId(WarpDirec warpDirec) {
        if (!PatchProxy.proxy(new Object[]{warpDirec}, this, changeQuickRedirect, false, 239, new Class[]{WarpDirec.class}, Void.TYPE).isSupported) {
            if (!(CounterStore.getInstance() == null || CounterStore.getInstance().counters != null)) {
                CounterStore.getInstance().reset();
            }
            if (warpDirec != null && warpDirec.getLinkData() != null && warpDirec.getLinkData().getLinkConstant() != null) {
                String requestId = warpDirec.getLinkData().getLinkConstant().requestId;
                if (!TextUtils.isEmpty(requestId) && CounterStore.getInstance().counters.containsKey(requestId)) {
                    CounterStore.getInstance().counters.remove(requestId);
                }
            }
        }
    }

    /**
     * Unlike failDispatch, this reports AD_REQUEST_ARGUMENTS_ERROR whether or not the id was still
     * registered, once a non-null callback is given.
     */
    public final void failWithArgumentsError(WarpDirec warpDirec,
                                             ABDispatchAdCallback terminalABDispatchAdCallback) {
        if (!PatchProxy.proxy(new Object[]{warpDirec, terminalABDispatchAdCallback}, this, changeQuickRedirect, false, 240, new Class[]{WarpDirec.class, ABDispatchAdCallback.class}, Void.TYPE).isSupported && terminalABDispatchAdCallback != null) {
            removeRequestId(warpDirec);
            terminalABDispatchAdCallback.getAdlistener().adError(new ADError(ADErrorCode.AD_REQUEST_ARGUMENTS_ERROR));
        }
    }

    /**
     * Creating the AdConfigManager through getInstance with the context gives access to its shared
     * handler; the result is null when that manager has no handler, and callers then skip the
     * timeout.
     */
    private Handler getHandler(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 257, new Class[]{Context.class}, Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        if (AdConfigManager.instance == null) {
            AdConfigManager.getInstance(context);
        }
        if (AdConfigManager.instance.handler != null) {
            return AdConfigManager.instance.handler;
        }
        return null;
    }

    /**
     * Same effect as startRequestTimeout; the only difference is the extra null slot passed to
     * PatchProxy before delegating to scheduleTimeout.
     */
    public final void startTimeout(Context context, LinkData linkData, ADListener aDListener) {
        if (!PatchProxy.proxy(new Object[]{context, linkData, null, aDListener}, this, changeQuickRedirect, false, 255, new Class[]{Context.class, LinkData.class, BaseVideoData.class, ADListener.class}, Void.TYPE).isSupported) {
            scheduleTimeout(context, linkData, aDListener);
        }
    }

    public final void startRequestTimeout(Context context, LinkData linkData,
                                          ADListener aDListener) {
        if (!PatchProxy.proxy(new Object[]{context, linkData, aDListener}, this, changeQuickRedirect, false, 254, new Class[]{Context.class, LinkData.class, ADListener.class}, Void.TYPE).isSupported) {
            scheduleTimeout(context, linkData, aDListener);
        }
    }

    /**
     * Posts one delayed task per call on the shared handler. Nothing is scheduled when the link
     * data or its request is null or when no handler exists.
     */
    private void scheduleTimeout(Context context, LinkData linkData, ADListener aDListener) {
        if (!PatchProxy.proxy(new Object[]{context, linkData, null, aDListener}, this, changeQuickRedirect, false, 256, new Class[]{Context.class, LinkData.class, BaseVideoData.class, ADListener.class}, Void.TYPE).isSupported && linkData != null && linkData.getLinkRequest() != null) {
            SdkLog.errorWithLocation("TIMEOUT", "调用监控次数 ：" + linkData.getLinkConstant().requestId);
            if (getHandler(context) != null) {
                // The task captures the link data and listener; firing after the request finished
                // is harmless because it checks the counters map first.
                getHandler(context).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        // Only the first actor to remove the id reports. If a plugin result or
                        // failDispatch already removed it, this task ends without a callback.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 260, new Class[0], Void.TYPE).isSupported && linkData != null) {
                            SdkLog.errorWithLocation("TIMEOUT", "创建当前请求计时任务 广告RequestID ：" + linkData.getLinkConstant().requestId);
                            String requestId = linkData.getLinkConstant().requestId;
                            if (!(CounterStore.getInstance() == null || CounterStore.getInstance().counters != null)) {
                                CounterStore.getInstance().reset();
                            }
                            if (!TextUtils.isEmpty(requestId) && CounterStore.getInstance().counters.containsKey(requestId)) {
                                CounterStore.getInstance().counters.remove(requestId);
                                // The timeout error is stored on the link request before any
                                // listener callback runs, so callbacks see it.
                                linkData.getLinkRequest().setRequestError(new TPADError(TPError.HTTP_REQUEST_TIMEOUT_ERROR));
                                // These checks are independent ifs, not else-ifs, so a listener
                                // that implements several ad interfaces gets one callback per
                                // interface, each with code 107.
                                if (aDListener != null && (aDListener instanceof RYSplashADListener)) {
                                    HandlerAdCallBack.getInstance().splashAdCallBack((RYSplashADListener) aDListener, linkData, 107);
                                }
                                if (aDListener != null && (aDListener instanceof RYNativeADListener)) {
                                    HandlerAdCallBack.getInstance().nativeAdCallBack((RYNativeADListener) aDListener, null, linkData, 107);
                                }
                                if (aDListener != null && (aDListener instanceof RYRewardADListener)) {
                                    HandlerAdCallBack.getInstance().rewardAdCallBack((RYRewardADListener) aDListener, null, linkData, 107);
                                }
                                if (aDListener != null && (aDListener instanceof RYFullScreenADListener)) {
                                    HandlerAdCallBack.getInstance().fullScreenAdCallBack((RYFullScreenADListener) aDListener, null, linkData, 107);
                                }
                                if (aDListener != null && (aDListener instanceof RYBannerADListener)) {
                                    HandlerAdCallBack.getInstance().bannerAdCallBack((RYBannerADListener) aDListener, null, linkData, 107);
                                }
                                if (aDListener != null && (aDListener instanceof RYInterActionADListener)) {
                                    HandlerAdCallBack.getInstance().interActionAdCallBack((RYInterActionADListener) aDListener, null, linkData, 107);
                                }
                                SdkLog.errorWithLocation("TIMEOUT", "执行一次超时回调 ：" + linkData.getLinkConstant().requestId);
                                // Asks the handler to drop pending callbacks and messages whose
                                // token is this runnable, fetching the handler again through
                                // getHandler.
                                if (AdDispatcher.this.getHandler(context) != null) {
                                    SdkLog.errorWithLocation("TIMEOUT", "情况消息队列并销毁自己 ：" + linkData.getLinkConstant().requestId);
                                    AdDispatcher.this.getHandler(context).removeCallbacksAndMessages(this);
                                }
                            }
                        }
                    }
                }, resolveRequestTimeout());
            }
        }
    }

    /**
     * Splash plugins are looked up fresh on each call with type 1 and are not cached, unlike
     * native and banner plugins.
     */
    public final void loadSplashAd(Activity activity, ViewGroup viewGroup, String str,
                                   ABDispatchAdCallback aBDispatchAdCallback, long j, WarpDirec warpDirec) {
        if (!PatchProxy.proxy(new Object[]{activity, viewGroup, str, aBDispatchAdCallback, new Long(j), warpDirec}, this, changeQuickRedirect, false, 246, new Class[]{Activity.class, ViewGroup.class, String.class, ABDispatchAdCallback.class, Long.TYPE, WarpDirec.class}, Void.TYPE).isSupported) {
            String buyCode = null;
            int type = 1;
            // The direct bean is optional here, and a null buyer code is passed on to the lookup;
            // the other load methods read it without this check.
            if (warpDirec.getDirectBean() != null) {
                buyCode = warpDirec.getDirectBean().getBuyerCode();
            }
            // A missing plugin goes to failDispatch, which reports an error only if the request id
            // is still registered.
            InterSplashModel plugin = FilterChannel.getInstance().getSplashPlugin(type, buyCode);
            if (plugin == null) {
                SdkLog.error("获取插件类型 interSplashModel 不存在, 请检查渠道配置信息");
                failDispatch(aBDispatchAdCallback, warpDirec);
                return;
            }
            // Here the media code comes from the WarpDirec itself, while the other load methods
            // read it from its direct bean.
            plugin.initSDK(activity, warpDirec.getBuyerMediaCode());
            plugin.loadSplash(activity, viewGroup, str, aBDispatchAdCallback, j, warpDirec);
        }
    }


    /**
     * Chooses a native plugin by buyer code and rendering mode, reusing a cached one when
     * possible; initSDK always precedes loadNative.
     */
    public final void loadNativeAd(Context context, WarpDirec warpDirec,
                                   ABDispatchAdCallback aBDispatchAdCallback, ExpSold expSold) {
        int type;
        if (!PatchProxy.proxy(new Object[]{context, warpDirec, aBDispatchAdCallback, expSold}, this, changeQuickRedirect, false, 248, new Class[]{Context.class, WarpDirec.class, ABDispatchAdCallback.class, ExpSold.class}, Void.TYPE).isSupported) {
            String buyCode = warpDirec.getDirectBean().getBuyerCode();
            // Self-rendering maps to 1 and any other mode to 2; the value selects the plugin and
            // also forms part of the cache key.
            if (warpDirec.getDirectBean().isSelfRendering()) {
                type = 1;
            } else {
                type = 2;
            }
            InterNativeModel interNativeModel = null;
            // The key joins buyer code and type as strings, so code "X" with self-rendering uses
            // key "X1" and with the other mode "X2"; the lookup is skipped when the map is null or
            // the code is empty.
            if (!(InterModelCache.nativeModels == null || TextUtils.isEmpty(buyCode) || !InterModelCache.nativeModels.containsKey(buyCode + type))) {
                interNativeModel = InterModelCache.nativeModels.get(buyCode + type);
            }
            // On a cache miss the plugin is fetched with category 2 and stored under the same key,
            // even when the buyer code was empty and the lookup was skipped.
            if (interNativeModel == null) {
                interNativeModel = FilterChannel.getInstance().getNativePlugin(2, buyCode, type);
                if (interNativeModel != null) {
                    InterModelCache.nativeModels.put(buyCode + type, interNativeModel);
                }
            }
            if (interNativeModel == null) {// 插件没有加载
                SdkLog.error("获取插件类型 interNativeModel 不存在, 请检查渠道配置信息");
                failDispatch(aBDispatchAdCallback, warpDirec);
                return;
            }
            // initSDK runs on every load, cached plugin or not.
            interNativeModel.initSDK(context, warpDirec.getDirectBean().getBuyerMediaCode());
            interNativeModel.loadNative(context, warpDirec, aBDispatchAdCallback, expSold);
        }
    }

    /**
     * Same flow as loadNativeAd, but the banner cache is keyed by the buyer code alone and the
     * lookup uses category 3.
     */
    public final void loadBannerAd(Activity activity, WarpDirec warpDirec,
                                   ABDispatchAdCallback aBDispatchAdCallback, ExpSold expSold) {
        if (!PatchProxy.proxy(new Object[]{activity, warpDirec, aBDispatchAdCallback, expSold}, this, changeQuickRedirect, false, 249, new Class[]{Activity.class, WarpDirec.class, ABDispatchAdCallback.class, ExpSold.class}, Void.TYPE).isSupported) {
            String buyCode = warpDirec.getDirectBean().getBuyerCode();
            InterBannerModel plugin = null;
            // With no rendering type in the key, one buyer code maps to one cached banner plugin.
            if (!(InterModelCache.bannerModels == null || TextUtils.isEmpty(buyCode) || !InterModelCache.bannerModels.containsKey(buyCode))) {
                plugin = InterModelCache.bannerModels.get(buyCode);
            }
            if (plugin == null) {
                plugin = FilterChannel.getInstance().getBannerPlugin(3, buyCode);
                if (plugin != null) {
                    InterModelCache.bannerModels.put(buyCode, plugin);
                }
            }
            // 插件没有加载
            if (plugin == null) {
                SdkLog.error("获取插件类型 interBannerModel 不存在, 请检查渠道配置信息");
                failDispatch(aBDispatchAdCallback, warpDirec);
                return;
            }
            plugin.initSDK(activity, warpDirec.getDirectBean().getBuyerMediaCode());
            plugin.loadBanner(activity, warpDirec, aBDispatchAdCallback, expSold);
        }
    }

    /**
     * Interstitial plugins are fetched each time with category 6 and never cached.
     */
    public final void loadInterActionAd(Activity activity, WarpDirec warpDirec,
                                        ABDispatchAdCallback aBDispatchAdCallback, ExpSold expSold) {
        if (!PatchProxy.proxy(new Object[]{activity, warpDirec, aBDispatchAdCallback, expSold}, this, changeQuickRedirect, false, 252, new Class[]{Activity.class, WarpDirec.class, ABDispatchAdCallback.class, ExpSold.class}, Void.TYPE).isSupported) {
            String buyCode = warpDirec.getDirectBean().getBuyerCode();
            // A null plugin routes to failDispatch, as in the other load methods.
            InterInterActionModel plugin = FilterChannel.getInstance().getInterActionPlugin(6, buyCode);
            if (plugin == null) {
                SdkLog.error("获取插件类型 interstitialModel 不存在, 请检查渠道配置信息");
                failDispatch(aBDispatchAdCallback, warpDirec);
                return;
            }
            plugin.initSDK(activity, warpDirec.getDirectBean().getBuyerMediaCode());
            plugin.loadInterActionAD(activity, warpDirec, aBDispatchAdCallback, expSold);
        }
    }


    /**
     * Reports AD_DISPATCH_PLUGIN_ERROR only when the request id is still registered, and removes
     * it first so a later timeout task stays silent; if the id is gone or empty, no error is
     * reported.
     */
    public final void failDispatch(ABDispatchAdCallback aBDispatchAdCallback, WarpDirec warpDirec) {
        if (!PatchProxy.proxy(new Object[]{aBDispatchAdCallback, warpDirec}, this, changeQuickRedirect, false, 247, new Class[]{ABDispatchAdCallback.class, WarpDirec.class}, Void.TYPE).isSupported) {
            if (warpDirec.getLinkData() != null && warpDirec.getLinkData().getLinkConstant() != null) {
                String requestId = warpDirec.getLinkData().getLinkConstant().requestId;
                if (!(CounterStore.getInstance() == null || CounterStore.getInstance().counters != null)) {
                    CounterStore.getInstance().reset();
                }
                // Removal happens even when the listener is null, so the request still counts as
                // finished.
                if (!TextUtils.isEmpty(requestId) && CounterStore.getInstance().counters.containsKey(requestId)) {
                    CounterStore.getInstance().counters.remove(requestId);
                    if (aBDispatchAdCallback.getAdlistener() != null) {
                        aBDispatchAdCallback.getAdlistener().adError(new ADError(ADErrorCode.AD_DISPATCH_PLUGIN_ERROR));
                    }
                }
            }
        }
    }

    /**
     * Passes the given code to the listener as an ADError; a null callback or listener makes this
     * a no-op.
     */
    public final void notifyError(ABDispatchAdCallback aBDispatchAdCallback, ADErrorCode aDErrorCode) {
        if (!PatchProxy.proxy(new Object[]{aBDispatchAdCallback, aDErrorCode}, this, changeQuickRedirect, false, 253, new Class[]{ABDispatchAdCallback.class, ADErrorCode.class}, Void.TYPE).isSupported && aBDispatchAdCallback != null && aBDispatchAdCallback.getAdlistener() != null) {
            aBDispatchAdCallback.getAdlistener().adError(new ADError(aDErrorCode));
        }
    }

    /**
     * Returns whatever get() yields right after wrapping the argument in a weak reference with a
     * fresh queue; a null argument gives null.
     */
    public final Activity unwrapActivity(Activity result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 244, new Class[]{Activity.class}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        ReferenceQueue<?> referenceQueue = new ReferenceQueue<>();
        // The queue is local and not kept, so nothing ever reads from it after this call.
        return (Activity) new WeakReference(result, referenceQueue).get();
    }
}
