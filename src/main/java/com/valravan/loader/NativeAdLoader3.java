/*
 * Loads native ads in two steps: a redirect request picks a buyer, then loadNativeAd loads from
 * that buyer. Both constructors lead into loadAd, which checks the callback, context, adcode and
 * encryption config before it asks TPartyHelper for redirect info. The anonymous InternetResult
 * then routes the reply. Transport errors, and status codes other than 10000 or 20000, go to
 * onRedirectFailed, which either continues a running supplement or starts the first one. Fresh
 * requests get a new request id and a timeout, while supplement requests reuse the id and stage
 * their SuppleBean carries.
 */
package com.valravan.loader;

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
import com.valravan.listener.RYNativeADListener;
import com.valravan.dispatch.AdDispatcher;
import com.valravan.log.SdkLog;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native广告
 */

public class NativeAdLoader3 extends AdDispatcher {
    /**
     * Robust hot-patch hook: when a patch covers one of this class's methods, PatchProxy runs the
     * patched code and the original body returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry point for a new request from the app: it needs the SDK to be initialized, registers a
     * fresh request id and hands off to loadAd with no SuppleBean.
     */
    public NativeAdLoader3(Context context, String adcode, ABDispatchAdCallback callback, ExpSold expSold) {
        super();
        // 以弱引用方式取得 Context
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, AdDispatcher.changeQuickRedirect, false, 245, new Class[]{Context.class}, Context.class);
        if (result.isSupported) {
            context = (Context) result.result;
        } else {
            context = new WeakReference<Context>(context, new ReferenceQueue<Context>()).get();
        }

        // Checked before loadAd, so an uninitialized SDK reports INIT_FAILED through the callback
        // and sends no redirect request.
        if (!ADSdk.initialized) {
            SdkLog.logSdkError("检测初始化未完成 调用loadNativeAD 广告接口无效");
            notifyError(callback, ADErrorCode.INIT_FAILED);
            return;
        }
        loadAd(context, adcode, callback, null, expSold, registerRequestId());
    }

    /**
     * Entry point for a supplement retry: there is no init check and no new request id. Position,
     * request id and ExpSold come from the SuppleBean, and its Activity stands in when it has no
     * Context.
     */
    public NativeAdLoader3(SuppleBean suppleBean, ABDispatchAdCallback callback) {
        Context context = suppleBean.getContext();
        if (context == null) {
            context = suppleBean.getActivity();
        }
        String adcode = suppleBean.getPositionId();
        String requestId = suppleBean.getRequestId();
        ExpSold expSold = suppleBean.getExpSold();
        loadAd(context, adcode, callback, suppleBean, expSold, requestId);
    }


    /**
     * A missing callback or listener throws, since there is no listener to report it to. The later
     * input checks report through notifyError and stop.
     */
    private void loadAd(Context context, final String adcode, final ABDispatchAdCallback callback, SuppleBean suppleBean, ExpSold expSold, String requestId) {
        if (PatchProxy.proxy(new Object[]{context, adcode, callback, suppleBean, expSold, requestId}, this, changeQuickRedirect, false, 200, new Class[]{Context.class, String.class, ABDispatchAdCallback.class, SuppleBean.class, ExpSold.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //校验参数
        if (callback == null || callback.getAdlistener() == null) {
            SdkLog.logSdkError("Native广告接口参数错误，回调函数不能为空");
            throw new RuntimeException("Native广告接口参数错误，回调函数不能为空");
        }
        if (context == null) {
            SdkLog.logSdkError("Native广告接口参数错误，Context对象不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_CONTEXT_ERROR);
            return;
        }
        if (adcode == null) {
            SdkLog.error("Native广告接口参数错误，adcode参数不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_ADCODE_ERROR);
            return;
        }

        // 未获取到公钥
        if (EncryptConfig.encrypt == null) {
            // Only a fresh request triggers a key fetch. A supplement request just fails, and both
            // report AD_REQUEST_UNKONW_ERROR without waiting for the key.
            if (suppleBean == null) {
                SdkLog.error("非补余请求 公钥加密参数为NULL 触发一次拉取");
                TPartyHelper.fetchRsaKey(SdkCredentials.appKey, 2);
            }
            notifyError(callback, ADErrorCode.AD_REQUEST_UNKONW_ERROR);
            return;
        }

        //初始化请求对象
        int curryStage = 1;
        WarpDirec warpDirec;
        // A fresh request is sized by expSold.getAdCount(), so expSold must be non-null here, and
        // starts the timeout on the application context. A supplement request is rebuilt from its
        // SuppleBean and starts no new timeout.
        if (suppleBean == null) {
            warpDirec = new WarpDirec(adcode, requestId, expSold.getAdCount());
            startRequestTimeout(context.getApplicationContext(), warpDirec.getLinkData(), callback.getAdlistener());
        } else {
            warpDirec = new WarpDirec(suppleBean);
            curryStage = suppleBean.getCurryStage();
        }
        TPartyHelper.loadRedirectInfo(new InternetResult() {
            @Override
            public final void requestResult(String json, int codeStatus) {
                if (PatchProxy.proxy(new Object[]{json, codeStatus}, this, changeQuickRedirect, false, 205, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (warpDirec == null) {
                    failWithArgumentsError(warpDirec, callback);
                    SdkLog.logSdkError(" NativeAD 广告接口无效，loadNativeAD 广告请求参数存在为 NULL 的情况");
                    return;
                }

                // Context, request and SuppleBean must all be present, because both success
                // branches append link info to the SuppleBean and the failure path reads its
                // supply count.
                if (allNonNull(context, warpDirec, warpDirec.getSuppleBean())) {
                    // 10000 means the reply is a redirect result: it is parsed into the request,
                    // and link info records the buyer code it names before loadNativeAd runs.
                    if (codeStatus == 10000) {
                        SdkLog.debug("原生重定向返回信息：" + json);
                        warpDirec.addDirectResult(json);
                        warpDirec.getSuppleBean().appendLinkInfo("NativeAD", warpDirec.getSuppleBean().getCurrySupplyCount(), warpDirec.getDirectBean().getBuyerCode());
                        loadNativeAd(context, warpDirec, callback, expSold);
                    } else {
                        // With 20000 the request switches to the self-rendered "ryad" buyer. The
                        // raw reply and, when it is loaded, AdConfigManager.configMap travel as
                        // ext params.
                        if (codeStatus == 20000) {
                            warpDirec.getDirectBean().setBuyerCode("ryad");
                            warpDirec.getDirectBean().setSelfRendering(true);
                            warpDirec.addExtParmas("ryad", json);
                            Map<String, Object> ryLogoMap = AdConfigManager.configMap;
                            if (ryLogoMap != null) {
                                warpDirec.addExtParmas("ryLogo", ryLogoMap);
                            }
                            warpDirec.getSuppleBean().appendLinkInfo("NativeAD", warpDirec.getSuppleBean().getCurrySupplyCount(), "ryad");
                            loadNativeAd(context, warpDirec, callback, expSold);
                        } else {
                            // For any other code the message comes from the reply's "msg" field.
                            // If the reply is not JSON, msg stays empty and only the code is
                            // passed on.
                            String msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                msg = jsonObject.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            onRedirectFailed(callback, warpDirec, expSold, context, codeStatus, msg);
                        }
                    }
                } else {
                    failWithArgumentsError(warpDirec, callback);
                    SdkLog.logSdkError(" NativeAD 广告接口无效，loadNativeAD 广告请求参数存在为 NULL 的情况");
                }
            }

            @Override
            public final void requestErrorCode(TPADError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 206, new Class[]{TPADError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors take the same failure path as a bad status code, using the
                // error's own code and message.
                if (warpDirec != null) {
                    onRedirectFailed(callback, warpDirec, expSold, context, error.getErrorCode(), error.getErrorMessage());
                } else {
                    // Only a native listener is told; other listener types get no callback.
                    if (callback == null || !(callback.getAdlistener() instanceof RYNativeADListener)) {
                        return;
                    }
                    callback.getAdlistener().adError(new ADError(ADErrorCode.AD_REQUEST_ARGUMENTS_ERROR));
                }
            }
        }, requestId, adcode, EncryptConfig.encrypt.getDomain(), curryStage);

    }

    // 重定向失败：已有补余次数时继续补余，否则发起首次补余
    private void onRedirectFailed(ABDispatchAdCallback callback, WarpDirec warpDirec, ExpSold expSold, Context context, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{callback, warpDirec, expSold, context, code, msg}, this, changeQuickRedirect, false, 203, new Class[]{ABDispatchAdCallback.class, WarpDirec.class, ExpSold.class, Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A positive supply count means a supplement chain is already running, so the failure is
        // passed on with the request's existing SuppleBean instead of starting a new chain.
        if (warpDirec.getSuppleBean().getCurrySupplyCount() > 0) {
            handleSupplement(warpDirec.getSuppleBean(), callback, code, msg);
            return;
        }
        startFirstSupply(context, warpDirec, expSold, callback, code, msg);
    }

    /**
     * Turns the request's own SuppleBean into the first supplement attempt. If none comes back, a
     * native listener gets AD_REQUEST_WARPPER_ERROR.
     */
    private void startFirstSupply(Context context, WarpDirec warpDirec, ExpSold expSold, ABDispatchAdCallback callback, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{context, warpDirec, expSold, callback, code, msg}, this, changeQuickRedirect, false, 201, new Class[]{Context.class, WarpDirec.class, ExpSold.class, ABDispatchAdCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuppleBean suppleBean = buildSuppleBean(context, warpDirec.getPostionId(), warpDirec.getSuppleBean(), expSold);
        if (suppleBean != null) {
            handleSupplement(suppleBean, callback, code, msg);
            return;
        }
        if (callback != null && callback.getAdlistener() instanceof RYNativeADListener) {
            ((RYNativeADListener) callback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_WARPPER_ERROR));
        }
    }

    /**
     * Fills the given SuppleBean in place with the context, position id and ExpSold needed to
     * reissue the request, and returns that same object. A hot patch may return a different one.
     */
    private SuppleBean buildSuppleBean(Context context, String positionId, SuppleBean suppleBean, ExpSold expSold) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, positionId, suppleBean, expSold}, this, changeQuickRedirect, false, 202, new Class[]{Context.class, String.class, SuppleBean.class, ExpSold.class}, SuppleBean.class);
        if (result.isSupported) {
            return (SuppleBean) result.result;
        }
        suppleBean.setContext(context);
        suppleBean.setPositionId(positionId);
        suppleBean.setExpSold(expSold);
        return suppleBean;
    }

}
