/*
 * Requests interstitial ads. After the argument and SDK-state checks, a TPartyHelper redirect
 * lookup replies asynchronously. The reply either passes the WarpDirec to loadInterActionAd or
 * sends the failure into AdDispatcher's supplement handling. Fresh requests come through the
 * Activity constructor with a new request id. Supplement retries come through the SuppleBean
 * constructor, which reuses that bean's activity, position id, ExpSold and request id. Each
 * private method and callback first lets Robust's PatchProxy take over the call when a patch is
 * loaded.
 */
package com.valravan.loader;

import android.app.Activity;
import android.content.Context;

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
import com.valravan.listener.RYInterActionADListener;
import com.valravan.dispatch.AdDispatcher;
import com.valravan.log.SdkLog;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the same flow as the full screen loader, for interstitial ads, with two differences: the ad
 * count comes from ExpSold, and a fresh request starts a timeout.
 */
public class NativeAdLoader2 extends AdDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NativeAdLoader2(Activity activity, String positionId, ABDispatchAdCallback callback, ExpSold expSold) {
        Activity unwrapActivity = unwrapActivity(activity);
        // When ADSdk.initialized is false, the caller gets INIT_FAILED through notifyError and no
        // request or timeout starts.
        if (ADSdk.initialized) {
            loadAd(unwrapActivity, positionId, callback, null, expSold, registerRequestId());
        } else {
            SdkLog.logSdkError("检测初始化未完成 调用loadInterAction 广告接口无效");
            notifyError(callback, ADErrorCode.INIT_FAILED);
        }
    }

    /**
     * Supplement entry: skips the init check and the request id registration, because the bean
     * carries both.
     */
    public NativeAdLoader2(SuppleBean suppleBean, ABDispatchAdCallback callback) {
        loadAd(suppleBean.getActivity(), suppleBean.getPositionId(), callback, suppleBean, suppleBean.getExpSold(), suppleBean.getRequestId());
    }

    private void loadAd(Activity activity, String str, ABDispatchAdCallback aBDispatchAdCallback, SuppleBean suppleBean, ExpSold expSold, String str2) {
        // Declared here and assigned in the branch below, so each kind of request picks its stage
        // alongside its own setup.
        int curryStage;
        if (PatchProxy.proxy(new Object[]{activity, str, aBDispatchAdCallback, suppleBean, expSold, str2}, this, changeQuickRedirect, false, 193, new Class[]{Activity.class, String.class, ABDispatchAdCallback.class, SuppleBean.class, ExpSold.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing callback or listener is thrown, because no listener exists to receive an
        // error; later argument errors are reported through notifyError.
        if (aBDispatchAdCallback == null || aBDispatchAdCallback.getAdlistener() == null) {
            SdkLog.logSdkError("Native广告接口参数错误，回调函数不能为空");
            throw new RuntimeException("Native广告接口参数错误，回调函数不能为空");
        }
        if (activity == null) {
            SdkLog.logSdkError("Native广告接口参数错误，Context对象不能为空");
            notifyError(aBDispatchAdCallback, ADErrorCode.AD_REQUEST_CONTEXT_ERROR);
            return;
        }
        if (str == null) {
            SdkLog.error("Native广告接口参数错误，adcode参数不能为空");
            notifyError(aBDispatchAdCallback, ADErrorCode.AD_REQUEST_ADCODE_ERROR);
            return;
        }
        // Without EncryptConfig.encrypt there is no domain for the redirect call. Only a fresh
        // request triggers fetchRsaKey, and both kinds fail with AD_REQUEST_UNKONW_ERROR at once.
        if (EncryptConfig.encrypt == null) {
            if (suppleBean == null) {
                SdkLog.error("非补余请求 公钥加密参数为NULL 触发一次拉取");
                TPartyHelper.fetchRsaKey(SdkCredentials.appKey, 2);
            }
            notifyError(aBDispatchAdCallback, ADErrorCode.AD_REQUEST_UNKONW_ERROR);
            return;
        }
        // expSold must be non-null on a fresh request, because its ad count is read here.
        WarpDirec warpDirec = suppleBean == null ? new WarpDirec(str, str2, expSold.getAdCount()) : new WarpDirec(suppleBean);
        if (suppleBean == null) {
            curryStage = 1;
            // Only fresh requests start the timeout, using the application context, the
            // WarpDirec's link data and the listener; a supplement starts none here.
            startRequestTimeout(activity.getApplicationContext(), warpDirec.getLinkData(), aBDispatchAdCallback.getAdlistener());
        } else {
            curryStage = suppleBean.getCurryStage();
        }
        // The anonymous InternetResult captures the effectively final warpDirec, activity,
        // callback and expSold for the asynchronous reply.
        TPartyHelper.loadRedirectInfo(new InternetResult() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void requestErrorCode(TPADError tPADError) {
                if (PatchProxy.proxy(new Object[]{tPADError}, this, changeQuickRedirect, false, 199, new Class[]{TPADError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (warpDirec != null) {
                    NativeAdLoader2.this.dispatchWithFallback(aBDispatchAdCallback, warpDirec, expSold, activity, tPADError.getErrorCode(), tPADError.getErrorMessage());
                    return;
                }
                // Without a WarpDirec, AD_REQUEST_ARGUMENTS_ERROR reaches the listener only if it
                // is an interstitial listener.
                if (aBDispatchAdCallback != null && (aBDispatchAdCallback.getAdlistener() instanceof RYInterActionADListener)) {
                    aBDispatchAdCallback.getAdlistener().adError(new ADError(ADErrorCode.AD_REQUEST_ARGUMENTS_ERROR));
                }
            }

            @Override
            public final void requestResult(String str3, int i) {
                if (PatchProxy.proxy(new Object[]{str3, new Integer(i)}, this, changeQuickRedirect, false, 198, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SdkLog.debug("插屏重定向返回信息：" + str3);
                if (warpDirec != null) {
                    // Here the activity that was passed in is checked and passed on; this loader
                    // does not unwrap it a second time.
                    if (AdDispatcher.allNonNull(activity, warpDirec, warpDirec.getSuppleBean())) {
                        // Status 10000 loads the ad. Status 20000 falls back with -1 and a fixed
                        // message. Any other status falls back with that status and the reply's
                        // "msg".
                        if (i != 10000) {
                            if (i != 20000) {
                                String optString;
                                try {
                                    // A reply that is not JSON leaves the message empty, and a
                                    // missing "msg" key also gives an empty string through
                                    // optString.
                                    optString = new JSONObject(str3).optString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    optString = "";
                                }
                                NativeAdLoader2.this.dispatchWithFallback(aBDispatchAdCallback, warpDirec, expSold, activity, i, optString);
                            } else {
                                NativeAdLoader2.this.dispatchWithFallback(aBDispatchAdCallback, warpDirec, expSold, activity, -1, "暂时不支持");
                            }
                        } else {
                            // The reply is recorded first; the buyer code read just after comes
                            // from getDirectBean() and is logged under the "InterActAD" tag.
                            warpDirec.addDirectResult(str3);
                            warpDirec.getSuppleBean().appendLinkInfo("InterActAD", warpDirec.getSuppleBean().getCurrySupplyCount(), warpDirec.getDirectBean().getBuyerCode());
                            NativeAdLoader2.this.loadInterActionAd(activity, warpDirec, aBDispatchAdCallback, expSold);
                        }
                        // Every branch for a usable WarpDirec ends here, so the argument-error
                        // handling below runs only when allNonNull fails or warpDirec is null.
                        return;
                    }
                    NativeAdLoader2.this.failWithArgumentsError(warpDirec, aBDispatchAdCallback);
                    SdkLog.logSdkError(" InterAction 广告接口无效，InterActionAD 广告请求参数存在为 NULL 的情况");
                    return;
                }
                NativeAdLoader2.this.failWithArgumentsError(warpDirec, aBDispatchAdCallback);
                SdkLog.logSdkError(" NativeAD 广告接口无效，loadNativeAD 广告请求参数存在为 NULL 的情况");
            }
        }, str2, str, EncryptConfig.encrypt.getDomain(), curryStage);
    }

    /**
     * Takes a Context rather than an Activity so it can hand either kind to prepareSuppleBean.
     */
    private void dispatchWithFallback(ABDispatchAdCallback aBDispatchAdCallback, WarpDirec warpDirec, ExpSold expSold, Context context, int i, String str) {
        if (PatchProxy.proxy(new Object[]{aBDispatchAdCallback, warpDirec, expSold, context, new Integer(i), str}, this, changeQuickRedirect, false, 196, new Class[]{ABDispatchAdCallback.class, WarpDirec.class, ExpSold.class, Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A supply count above 0 means the bean is already in a supplement chain and is handled
        // directly; 0 or less first fills it.
        if (warpDirec.getSuppleBean().getCurrySupplyCount() > 0) {
            handleSupplement(warpDirec.getSuppleBean(), aBDispatchAdCallback, i, str);
        } else {
            startSupplement(context, warpDirec, expSold, aBDispatchAdCallback, i, str);
        }
    }

    private void startSupplement(Context context, WarpDirec warpDirec, ExpSold expSold, ABDispatchAdCallback aBDispatchAdCallback, int i, String str) {
        if (PatchProxy.proxy(new Object[]{context, warpDirec, expSold, aBDispatchAdCallback, new Integer(i), str}, this, changeQuickRedirect, false, 194, new Class[]{Context.class, WarpDirec.class, ExpSold.class, ABDispatchAdCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position id is read back from the WarpDirec, so the supplement keeps the id this
        // request was built with.
        SuppleBean suppleBean = prepareSuppleBean(context, warpDirec.getPostionId(), warpDirec.getSuppleBean(), expSold);
        if (suppleBean != null) {
            handleSupplement(suppleBean, aBDispatchAdCallback, i, str);
            return;
        }
        // Reached only when a patched prepareSuppleBean returns null, because the method itself
        // returns the bean it was given.
        if (aBDispatchAdCallback != null && aBDispatchAdCallback.getAdlistener() instanceof RYInterActionADListener) {
            ((RYInterActionADListener) aBDispatchAdCallback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_WARPPER_ERROR));
        }
    }

    private SuppleBean prepareSuppleBean(Context context, String str, SuppleBean suppleBean, ExpSold expSold) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, suppleBean, expSold}, this, changeQuickRedirect, false, 195, new Class[]{Context.class, String.class, SuppleBean.class, ExpSold.class}, SuppleBean.class);
        if (proxy.isSupported) {
            return (SuppleBean) proxy.result;
        }
        // A null context leaves the bean's activity and context as they were. An Activity is
        // stored as the activity, and any other Context is stored through setContext.
        if (context != null) {
            if (context instanceof Activity) {
                suppleBean.setActivity((Activity) context);
            } else if (context instanceof Context) {
                suppleBean.setContext(context);
            }
        }
        // The bean is changed in place, so the WarpDirec's SuppleBean and the returned one are the
        // same object.
        suppleBean.setPositionId(str);
        suppleBean.setExpSold(expSold);
        return suppleBean;
    }
}
