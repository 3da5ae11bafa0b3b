/*
 * Starts a full screen video ad request. After checking its arguments and the SDK state, it asks
 * TPartyHelper for redirect info. The asynchronous InternetResult reply then either passes the
 * WarpDirec to a per-buyer plugin or sends the failure into the supplement handling inherited from
 * AdDispatcher. Fresh requests come through the Activity constructor, which also registers a new
 * request id. Supplement retries come through the SuppleBean constructor, which reuses that bean's
 * activity, position id, ExpSold and request id. Each private method and callback first lets
 * Robust's PatchProxy take over the call when a patch is loaded, and returns at once if it does.
 */
package com.valravan.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.filter.FilterChannel;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.dispatch.AdDispatcher;
import com.valravan.log.SdkLog;
import com.valravan.matecache.InterModelCache;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenAdLoader extends AdDispatcher {
    /**
     * Robust's per-class patch hook, which PatchProxy.proxy receives on every guarded call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FullScreenAdLoader(Activity activity, String positionId, ABDispatchAdCallback callback, ExpSold expSold) {
        Activity unwrapActivity = unwrapActivity(activity);
        // When ADSdk.initialized is false, the caller gets INIT_FAILED through notifyError and no
        // redirect request is made.
        if (ADSdk.initialized) {
            loadFullScreenAd(unwrapActivity, positionId, callback, null, expSold, registerRequestId());
        } else {
            SdkLog.logSdkError("检测初始化未完成 调用loadFullScreenAD 广告接口无效");
            notifyError(callback, ADErrorCode.INIT_FAILED);
        }
    }

    /**
     * Supplement entry: skips the init check and the new request id, because the bean already
     * carries the values of the request it continues.
     */
    public FullScreenAdLoader(SuppleBean suppleBean, ABDispatchAdCallback callback) {
        loadFullScreenAd(suppleBean.getActivity(), suppleBean.getPositionId(), callback, suppleBean, suppleBean.getExpSold(), suppleBean.getRequestId());
    }

    private void loadFullScreenAd(Activity activity, String str, ABDispatchAdCallback aBDispatchAdCallback, SuppleBean suppleBean, ExpSold expSold, String str2) {
        if (PatchProxy.proxy(new Object[]{activity, str, aBDispatchAdCallback, suppleBean, expSold, str2}, this, changeQuickRedirect, false, 186, new Class[]{Activity.class, String.class, ABDispatchAdCallback.class, SuppleBean.class, ExpSold.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing callback or listener is thrown, not reported, because notifyError would have
        // no listener to reach; every later argument error is reported and the method returns.
        if (aBDispatchAdCallback == null || aBDispatchAdCallback.getAdlistener() == null) {
            SdkLog.logSdkError("激励广告接口参数错误，回调函数不能为空");
            throw new RuntimeException("激励广告接口参数错误，回调函数不能为空");
        }
        if (activity == null) {
            SdkLog.logSdkError("激励广告接口参数错误，Context对象不能为空");
            notifyError(aBDispatchAdCallback, ADErrorCode.AD_REQUEST_CONTEXT_ERROR);
            return;
        }
        // A null position id ends the request here; the else branch below holds the whole request
        // path.
        if (str == null) {
            SdkLog.logSdkError("激励广告接口参数错误，adcode参数不能为空");
            notifyError(aBDispatchAdCallback, ADErrorCode.AD_REQUEST_ADCODE_ERROR);
        } else {
            // The redirect call needs EncryptConfig.encrypt for its domain. If it is not loaded
            // yet, only a fresh request triggers fetchRsaKey, and both fresh and supplement
            // requests fail with AD_REQUEST_UNKONW_ERROR instead of waiting for the key.
            if (EncryptConfig.encrypt == null) {
                if (suppleBean == null) {
                    SdkLog.error("非补余请求 公钥加密参数为NULL 重新触发拉取");
                    TPartyHelper.fetchRsaKey(SdkCredentials.appKey, 2);
                }
                notifyError(aBDispatchAdCallback, ADErrorCode.AD_REQUEST_UNKONW_ERROR);
                return;
            }
            Activity unwrapActivity = unwrapActivity(activity);
            // A fresh request builds its WarpDirec from the position id, the request id and an ad
            // count of 1; a supplement rebuilds it from its SuppleBean so the chain continues.
            WarpDirec warpDirec = suppleBean == null ? new WarpDirec(str, str2, 1) : new WarpDirec(suppleBean);
            // A fresh request sends stage 1; a supplement sends its own current stage to
            // loadRedirectInfo.
            int curryStage = suppleBean == null ? 1 : suppleBean.getCurryStage();
            String domain = EncryptConfig.encrypt.getDomain();
            // loadRedirectInfo answers later through this object: requestResult receives a server
            // reply with a status code, and requestErrorCode receives a failed request.
            TPartyHelper.loadRedirectInfo(new InternetResult() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void requestResult(String str3, int i) {
                    if (PatchProxy.proxy(new Object[]{str3, new Integer(i)}, this, changeQuickRedirect, false, 191, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SdkLog.debug("全屏视频重定向返回信息：" + str3);
                    if (warpDirec != null) {
                        // allNonNull guards the unwrapped activity, the WarpDirec and its
                        // SuppleBean, which both the load path and the fallback path dereference;
                        // if any of them is null, failWithArgumentsError ends the request.
                        if (AdDispatcher.allNonNull(unwrapActivity, warpDirec, warpDirec.getSuppleBean())) {
                            // Status 10000 takes the load path at the end of this block. Status
                            // 20000 falls back with code -1 and a fixed message. Any other status
                            // falls back with that status and the reply's "msg" field.
                            if (i != 10000) {
                                if (i != 20000) {
                                    try {
                                        // optString gives an empty string when "msg" is absent; a
                                        // reply that is not JSON reaches the catch, which falls
                                        // back with an empty message.
                                        String optString = new JSONObject(str3).optString("msg");
                                        FullScreenAdLoader.this.dispatchWithFallback(aBDispatchAdCallback, str, warpDirec, expSold, activity, i, optString);
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        FullScreenAdLoader.this.dispatchWithFallback(aBDispatchAdCallback, str, warpDirec, expSold, activity, i, "");
                                        return;
                                    }
                                }
                                FullScreenAdLoader.this.dispatchWithFallback(aBDispatchAdCallback, str, warpDirec, expSold, activity, -1, "暂时不支持");
                                return;
                            }
                            // The reply is recorded on the WarpDirec first. The buyer code read
                            // next through getDirectBean() is then logged by appendLinkInfo and
                            // used by loadFullScreenVideo to pick a plugin.
                            warpDirec.addDirectResult(str3);
                            warpDirec.getSuppleBean().appendLinkInfo("FullScreenAD", warpDirec.getSuppleBean().getCurrySupplyCount(), warpDirec.getDirectBean().getBuyerCode());
                            FullScreenAdLoader.this.loadFullScreenVideo(unwrapActivity, warpDirec, aBDispatchAdCallback, expSold);
                            return;
                        }
                        FullScreenAdLoader.this.failWithArgumentsError(warpDirec, aBDispatchAdCallback);
                        return;
                    }
                    FullScreenAdLoader.this.failWithArgumentsError(warpDirec, aBDispatchAdCallback);
                }

                @Override
                public final void requestErrorCode(TPADError tPADError) {
                    if (PatchProxy.proxy(new Object[]{tPADError}, this, changeQuickRedirect, false, 192, new Class[]{TPADError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed request goes into the same fallback as a bad status, using the
                    // error's own code and message.
                    if (warpDirec != null) {
                        FullScreenAdLoader.this.dispatchWithFallback(aBDispatchAdCallback, str, warpDirec, expSold, activity, tPADError.getErrorCode(), tPADError.getErrorMessage());
                        return;
                    }
                    // Without a WarpDirec, the error reaches the listener only if it is a full
                    // screen listener.
                    if (aBDispatchAdCallback == null || !(aBDispatchAdCallback.getAdlistener() instanceof RYFullScreenADListener)) {
                        return;
                    }
                    aBDispatchAdCallback.getAdlistener().adError(new ADError(ADErrorCode.AD_REQUEST_NO_REOURCE_ERROR));
                }
            }, str2, str, domain, curryStage);
        }
    }

    // Picks the full screen plugin for the buyer (cached per buyer code) and starts loading the video.
    private void loadFullScreenVideo(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback aBDispatchAdCallback, ExpSold expSold) {
        if (PatchProxy.proxy(new Object[]{activity, warpDirec, aBDispatchAdCallback, expSold}, this, AdDispatcher.changeQuickRedirect, false, 251, new Class[]{Activity.class, WarpDirec.class, ABDispatchAdCallback.class, ExpSold.class}, Void.TYPE).isSupported) {
            return;
        }
        // The buyer code keys both the plugin cache and the FilterChannel lookup; an empty code
        // skips the cache and goes straight to FilterChannel.
        String buyerCode = warpDirec.getDirectBean().getBuyerCode();
        InterFullScreenModel model = null;
        if (InterModelCache.fullScreenModels != null && !TextUtils.isEmpty(buyerCode) && InterModelCache.fullScreenModels.containsKey(buyerCode)) {
            model = InterModelCache.fullScreenModels.get(buyerCode);
        }
        if (model == null) {
            // On a cache miss FilterChannel supplies the plugin, and a found plugin is cached, so
            // later requests for the same buyer get that same instance.
            model = FilterChannel.getInstance().getFullScreenPlugin(5, buyerCode);
            if (model != null) {
                InterModelCache.fullScreenModels.put(buyerCode, model);
            }
        }
        // With no plugin, the error goes to the listener directly and this method does not enter
        // the supplement handling.
        if (model == null) {
            SdkLog.error("获取插件类型 interFullScreenModel 不存在, 请检查渠道配置信息");
            if (aBDispatchAdCallback.getAdlistener() instanceof RYFullScreenADListener) {
                aBDispatchAdCallback.getAdlistener().adError(new ADError(ADErrorCode.AD_DISPATCH_PLUGIN_ERROR));
            }
            return;
        }
        // initSDK runs with the buyer's media code before every load, including when the plugin
        // came from the cache.
        model.initSDK(activity, warpDirec.getDirectBean().getBuyerMediaCode());
        model.loadFullScreenVideo(activity, warpDirec, aBDispatchAdCallback, expSold);
    }

    /**
     * Routes a failed or unusable redirect. If the SuppleBean's current supply count is above 0,
     * the bean is already in a supplement chain and goes straight to handleSupplement. A count of
     * 0 or less, as on the first try of a fresh request, first fills the bean through
     * startSupplement.
     */
    private void dispatchWithFallback(ABDispatchAdCallback aBDispatchAdCallback, String str, WarpDirec warpDirec, ExpSold expSold, Activity activity, int i, String str2) {
        if (PatchProxy.proxy(new Object[]{aBDispatchAdCallback, str, warpDirec, expSold, activity, new Integer(i), str2}, this, changeQuickRedirect, false, 189, new Class[]{ABDispatchAdCallback.class, String.class, WarpDirec.class, ExpSold.class, Activity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (warpDirec.getSuppleBean().getCurrySupplyCount() > 0) {
            handleSupplement(warpDirec.getSuppleBean(), aBDispatchAdCallback, i, str2);
        } else {
            startSupplement(activity, str, expSold, warpDirec, aBDispatchAdCallback, i, str2);
        }
    }

    private void startSupplement(Activity activity, String str, ExpSold expSold, WarpDirec warpDirec, ABDispatchAdCallback aBDispatchAdCallback, int i, String str2) {
        if (PatchProxy.proxy(new Object[]{activity, str, expSold, warpDirec, aBDispatchAdCallback, new Integer(i), str2}, this, changeQuickRedirect, false, 187, new Class[]{Activity.class, String.class, ExpSold.class, WarpDirec.class, ABDispatchAdCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the WarpDirec's bean with the activity, position id and ExpSold, the same three
        // values that the SuppleBean constructor reads back.
        SuppleBean suppleBean = prepareSuppleBean(activity, str, expSold, warpDirec.getSuppleBean());
        if (suppleBean != null) {
            handleSupplement(suppleBean, aBDispatchAdCallback, i, str2);
            return;
        }
        // Without a patch, prepareSuppleBean returns the bean it was given, so this branch is
        // reached only through a patch result.
        if (aBDispatchAdCallback != null && aBDispatchAdCallback.getAdlistener() instanceof RYFullScreenADListener) {
            ((RYFullScreenADListener) aBDispatchAdCallback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_WARPPER_ERROR));
        }
    }

    /**
     * Changes the given bean in place and returns that same object, so the WarpDirec and the
     * caller share one SuppleBean.
     */
    private SuppleBean prepareSuppleBean(Activity activity, String str, ExpSold expSold, SuppleBean suppleBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, str, expSold, suppleBean}, this, changeQuickRedirect, false, 188, new Class[]{Activity.class, String.class, ExpSold.class, SuppleBean.class}, SuppleBean.class);
        if (proxy.isSupported) {
            return (SuppleBean) proxy.result;
        }
        suppleBean.setActivity(activity);
        suppleBean.setPositionId(str);
        suppleBean.setExpSold(expSold);
        return suppleBean;
    }
}
