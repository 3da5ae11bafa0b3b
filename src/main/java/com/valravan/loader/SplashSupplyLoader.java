/*
 * Loads a splash ad: it checks the arguments, asks the redirect service which buyer should serve
 * the request, then passes the resulting WarpDirec to loadSplashAd, while failed redirects move
 * into the supplementary (supply) path. The public constructor starts a fresh request with a newly
 * registered request id and a request timeout; the SuppleBean constructor re-enters for a supply
 * stage with the activity, container, timeout and id kept from an earlier attempt. The redirect
 * callback branches on its code: 10000 uses the returned redirect result, 20000 switches to the
 * own "ryad" buyer, and any other code goes to handleFallback. handleFallback either continues a
 * supply already under way or first fills the SuppleBean with the splash parameters.
 */
package com.valravan.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.constant.ApiConfig;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.core.ADSdk;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.listener.RYSplashADListener;
import com.valravan.dispatch.AdDispatcher;
import com.valravan.log.SdkLog;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告加载：请求重定向信息并分发，失败时进入补量
 **/
public final class SplashSupplyLoader extends AdDispatcher {
    /**
     * Hook passed to each PatchProxy.proxy call in this class, including the anonymous redirect
     * callback; a supported patch result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A request id is registered only after the init check passes, so an uninitialized SDK reports
     * INIT_FAILED without recording any id.
     */
    public SplashSupplyLoader(Activity activity, ViewGroup viewGroup, String adcode, ABDispatchAdCallback callback, long timeout) {
        Activity unwrapped = unwrapActivity(activity);
        //判断是够初始化完成
        if (!ADSdk.initialized) {
            SdkLog.logSdkError("检测初始化未完成 调用loadSplashAD 广告接口无效");
            notifyError(callback, ADErrorCode.INIT_FAILED);
            return;
        }
        dispatchSplash(unwrapped, viewGroup, adcode, callback, timeout, null, registerRequestId());
    }

    /**
     * The bean is read directly, so it must be non-null; its position id serves as the adcode and
     * its stored timeout and request id are reused.
     */
    public SplashSupplyLoader(SuppleBean suppleBean, ABDispatchAdCallback abDispatchAdCallback) {
        dispatchSplash(suppleBean.getActivity(), suppleBean.getViewGroup(), suppleBean.getPositionId(), abDispatchAdCallback, suppleBean.getAdTimeout(), suppleBean, suppleBean.getRequestId());
    }

    //重定向失败时的兜底处理
    private void handleFallback(ABDispatchAdCallback callback, WarpDirec direc, Activity activity, ViewGroup viewGroup, long ti, int code, String msg) {
        // Reached from both redirect failure paths with the failing code and message, which are
        // forwarded unchanged to the supply handling.
        if (PatchProxy.proxy(new Object[]{callback, direc, activity, viewGroup, new Long(ti), new Integer(code), msg}, this, changeQuickRedirect, false, 217, new Class[]{ABDispatchAdCallback.class, WarpDirec.class, Activity.class, ViewGroup.class, Long.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //已处于补量流程，直接继续补量
        if (direc.getSuppleBean().getCurrySupplyCount() > 0) {
            // A positive current supply count means this attempt is already a supply stage, so the
            // same bean goes straight on without refilling its parameters.
            handleSupplement(direc.getSuppleBean(), callback, code, msg);
            return;
        }
        // First failure of a fresh request: the bean is filled with the splash parameters before
        // supply begins.
        startSupply(activity, viewGroup, ti, direc, callback, code, msg);
    }

    private void startSupply(Activity activity, ViewGroup viewGroup, long ti, WarpDirec direc, ABDispatchAdCallback callback, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{activity, viewGroup, new Long(ti), direc, callback, new Integer(code), msg}, this, changeQuickRedirect, false, 215, new Class[]{Activity.class, ViewGroup.class, Long.TYPE, WarpDirec.class, ABDispatchAdCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a bean the listener gets AD_REQUEST_WARPPER_ERROR directly, and only when it is
        // a RYSplashADListener.
        SuppleBean suppleBean = fillSuppleBean(activity, viewGroup, ti, direc.getSuppleBean());
        if (suppleBean != null) {
            handleSupplement(suppleBean, callback, code, msg);
            return;
        }
        if (callback != null && callback.getAdlistener() instanceof RYSplashADListener) {
            ((RYSplashADListener) callback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_WARPPER_ERROR));
        }
    }

    //补量所需的开屏参数写入 SuppleBean
    private SuppleBean fillSuppleBean(Activity activity, ViewGroup viewGroup, long ti, SuppleBean suppleBean) {
        // The bean is changed in place and returned, so a later SuppleBean constructor can read
        // back the same activity, container and timeout.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, viewGroup, new Long(ti), suppleBean}, this, changeQuickRedirect, false, 216, new Class[]{Activity.class, ViewGroup.class, Long.TYPE, SuppleBean.class}, SuppleBean.class);
        if (result.isSupported) {
            return (SuppleBean) result.result;
        }
        suppleBean.setActivity(activity);
        suppleBean.setViewGroup(viewGroup);
        suppleBean.setAdTimeout(ti);
        return suppleBean;
    }

    private void dispatchSplash(Activity activity, ViewGroup viewGroup, String adcode, ABDispatchAdCallback callback, long ti, SuppleBean suppleBean, String requestId) {
        if (PatchProxy.proxy(new Object[]{activity, viewGroup, adcode, callback, new Long(ti), suppleBean,requestId}, this, changeQuickRedirect, false, 214, new Class[]{Activity.class, ViewGroup.class, String.class, ABDispatchAdCallback.class, Long.TYPE, SuppleBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //非空检测
        if (callback == null || callback.getAdlistener() == null) {
            // A missing callback or listener throws instead of reporting, because there is nothing
            // to report through.
            SdkLog.logSdkError("开屏广告接口参数错误，回调函数不能为空");
            throw new RuntimeException("开屏广告接口参数错误，回调函数不能为空");
        }

        // The remaining argument checks report through notifyError and end the attempt without any
        // network request.
        if (activity == null) {
            SdkLog.logSdkError("开屏广告接口参数错误，Context对象不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_CONTEXT_ERROR);
            return;
        }
        if (viewGroup == null) {
            SdkLog.logSdkError("开屏广告接口参数错误，广告View对象参数不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_ADVIEW_ERROR);
            return;
        }
        if (adcode == null) {
            SdkLog.logSdkError("开屏广告接口参数错误，adcode参数不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_ADMARKID_ERROR);
            return;
        }

        WarpDirec direc = null;

        //检测密钥交换
        if (EncryptConfig.encrypt == null) {
            //请求密钥
            if (suppleBean == null) {
                // Only fresh requests trigger a key fetch, but both fresh and supply requests fail
                // this attempt with AD_REQUEST_UNKONW_ERROR rather than waiting for the key.
                SdkLog.error("非补余 请求公钥加密参数为NULL 拉取一次");
                TPartyHelper.fetchRsaKey(SdkCredentials.appKey,2);
            }
            notifyError(callback, ADErrorCode.AD_REQUEST_UNKONW_ERROR);
            return;
        }

        // 1 表示一级补量  补量的逻辑里面这里不会直接走
        int supplyCount = 1;
        //判断是不是外部传进来的suppleBean
        if (suppleBean == null) {
            // A fresh request starts at stage 1 with the newly registered id; the request timeout
            // is started only on this path.
            direc = new WarpDirec(adcode, requestId, 1);
            //只有非补量请求才调用
            startRequestTimeout(activity.getApplication(), direc.getLinkData(), callback.getAdlistener());
        } else {
            direc = new WarpDirec(suppleBean);
            // A supply request continues at the bean's current stage, which is passed to the
            // redirect request as the supply count.
            supplyCount = suppleBean.getCurryStage();
        }

        // Effectively final copies, so the anonymous callback below can capture them.
        WarpDirec finalDirec = direc;
        int finalSupplyCount = supplyCount;
        TPartyHelper.loadSplashRedirectInfo(new InternetResult() {
            @Override
            public final void requestResult(String str, int code) {
                if (PatchProxy.proxy(new Object[]{str, new Integer(code)}, this, changeQuickRedirect, false, 219, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SdkLog.debug("开屏重定向返回信息：" + str);
                if (finalDirec == null) {
                    failWithArgumentsError(finalDirec, callback);
                    return;
                }

                // The activity, the WarpDirec and its bean must all be present, or the listener
                // gets an arguments error.
                if (AdDispatcher.allNonNull(activity, finalDirec, finalDirec.getSuppleBean())) {
                    if (code == 10000) {
                        //重定向成功
                        finalDirec.addDirectResult(str);
                        // The link trace records the current supply count together with the buyer
                        // code taken from the redirect result.
                        finalDirec.getSuppleBean().appendLinkInfo("SplashAD", finalDirec.getSuppleBean().getCurrySupplyCount(), finalDirec.getDirectBean().getBuyerCode());
                        loadSplashAd(activity, viewGroup, adcode, callback, ti, finalDirec);
                    } else if (code == 20000) {
                        //走自有逻辑
                        finalDirec.getDirectBean().setBuyerCode("ryad");
                        // On the own path the raw response body is kept as the "ryad" extra
                        // parameter; the logo config is attached only when it has been loaded.
                        finalDirec.addExtParmas("ryad", str);
                        Map<String, Object> ryLogoMap = AdConfigManager.configMap;
                        if (ryLogoMap != null) {
                            finalDirec.addExtParmas("ryLogo", ryLogoMap);
                        }
                        finalDirec.getSuppleBean().appendLinkInfo("SplashAD", finalDirec.getSuppleBean().getCurrySupplyCount(), "ryad");
                        loadSplashAd(activity, viewGroup, adcode, callback, ti, finalDirec);
                    } else {
                        // Any other code counts as a redirect failure: the message comes from the
                        // response's msg field and stays empty if the body is not JSON.
                        String msg = "";
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            msg = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 重定向失败,去兜底!
                        handleFallback(callback, finalDirec, activity, viewGroup, ti, code, msg);
                    }
                } else {
                    failWithArgumentsError(finalDirec, callback);
                }
            }

            @Override
            public final void requestErrorCode(TPADError tpadError) {
                if (PatchProxy.proxy(new Object[]{tpadError}, this, changeQuickRedirect, false, 220, new Class[]{TPADError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null error is dropped here, and no listener is notified from this callback.
                if (tpadError != null) {
                    int errorCode = tpadError.getErrorCode();
                    String errorMessage = tpadError.getErrorMessage();
                    handleFallback(callback, finalDirec, activity, viewGroup, ti, errorCode, errorMessage);
                }
            }
        }, requestId,adcode, ApiConfig.baseUrl, finalSupplyCount);
    }
}
