package com.valravan.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.constant.ApiConfig;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.filter.FilterChannel;
import com.valravan.listener.RYRewardADListener;
import com.valravan.dispatch.AdDispatcher;
import com.valravan.log.SdkLog;
import com.valravan.matecache.InterModelCache;
import com.valravan.plugin.InterRewardModel;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告 RewardAD
 */
public class RewardAdLoader extends AdDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Activity is unwrapped first. When the SDK is not initialized, INIT_FAILED is reported
     * without checking the other arguments.
     */
    public RewardAdLoader(Activity activity, String adCode, ABDispatchAdCallback callback, ExpSold expSold) {
        super();
        Activity rewardActivity = unwrapActivity(activity);

        if (!ADSdk.initialized) {
            // sdk初始化未完成，直接通知失败
            SdkLog.logSdkError("检测初始化未完成 调用loadRewardAD 广告接口无效");
            notifyError(callback, ADErrorCode.INIT_FAILED);
            return;
        }
        loadAd(rewardActivity, adCode, callback, null, expSold, registerRequestId());
    }

    /**
     * Supply-chain entry. Reward loading needs an Activity, so only the bean's Activity is used
     * and there is no Context fallback.
     */
    public RewardAdLoader(SuppleBean suppleBean, ABDispatchAdCallback callback) {
        Activity activity = suppleBean.getActivity();
        String adcode = suppleBean.getPositionId();
        String requestId = suppleBean.getRequestId();
        ExpSold expSold = suppleBean.getExpSold();

        loadAd(activity, adcode, callback, suppleBean, expSold, requestId);
    }

    /**
     * Same flow as the native loader, with three differences: the ad count is fixed at 1, the
     * redirect goes to ApiConfig.baseUrl, and code 20000 is not served.
     */
    private void loadAd(Activity activity, final String adcode, final ABDispatchAdCallback callback, final SuppleBean suppleBean, final ExpSold expSold, final String requestId) {
        if (PatchProxy.proxy(new Object[]{activity, adcode, callback, suppleBean, expSold, requestId}, this, changeQuickRedirect, false, 207, new Class[]{Activity.class, String.class, ABDispatchAdCallback.class, SuppleBean.class, ExpSold.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //校验参数
        if (callback == null || callback.getAdlistener() == null) {
            SdkLog.logSdkError("激励广告接口参数错误，回调函数不能为空");
            // Throws instead of reporting, because without a listener there is nowhere to send an
            // error.
            throw new RuntimeException("激励广告接口参数错误，回调函数不能为空");
        }
        if (activity == null) {
            SdkLog.logSdkError("激励广告接口参数错误，Context对象不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_CONTEXT_ERROR);
            return;
        }
        if (adcode == null) {
            SdkLog.logSdkError("激励广告接口参数错误，adcode参数不能为空");
            notifyError(callback, ADErrorCode.AD_REQUEST_ADCODE_ERROR);
            return;
        }

        // 未获取到公钥
        if (EncryptConfig.encrypt == null) {
            // Only a fresh request triggers a key fetch, so supply retries do not each start one.
            // The request still fails.
            if (suppleBean == null) {
                SdkLog.error("非补余请求 公钥加密参数为NULL 重新触发拉取");
                TPartyHelper.fetchRsaKey(SdkCredentials.appKey, 2);
            }
            notifyError(callback, ADErrorCode.AD_REQUEST_UNKONW_ERROR);
            return;
        }

        // The unwrapped Activity is used for the null check and for the plugin. The caller's
        // activity is kept for the timeout and for building supply requests.
        final Activity unwrapped = unwrapActivity(activity);
        final int[] curryStage = {1};
        final WarpDirec warpDirec;
        // A fresh request asks for one ad, starts at stage 1 and starts the timeout on the
        // Application. A supply request takes its stage from the bean and starts no timeout.
        if (suppleBean == null) {
            warpDirec = new WarpDirec(adcode, requestId, 1);
            startTimeout(activity.getApplication(), warpDirec.getLinkData(), callback.getAdlistener());
        } else {
            warpDirec = new WarpDirec(suppleBean);
            curryStage[0] = suppleBean.getCurryStage();
        }



        //加载重定向
        TPartyHelper.loadRedirectInfo(new InternetResult() {
            @Override
            public final void requestErrorCode(TPADError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 213, new Class[]{TPADError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors take the same supply path as non-success result codes.
                if (warpDirec != null) {
                    onRedirectFailed(callback, adcode, warpDirec, expSold, activity, error.getErrorCode(), error.getErrorMessage());
                } else {
                    if (callback == null || !(callback.getAdlistener() instanceof RYRewardADListener)) {
                        return;
                    }
                    ((RYRewardADListener) callback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_NO_REOURCE_ERROR));

                }
            }

            @Override
            public final void requestResult(String result, int resultCode) {
                if (PatchProxy.proxy(new Object[]{result, resultCode}, this, changeQuickRedirect, false, 212, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                SdkLog.debug("激励视频重定向返回信息：" + result);
                if (warpDirec == null) {
                    failWithArgumentsError(warpDirec, callback);
                    return;
                }
                if (allNonNull(unwrapped, warpDirec, warpDirec.getSuppleBean())) {
                    if (resultCode == 10000) {
                        warpDirec.addDirectResult(result);
                        warpDirec.getSuppleBean().appendLinkInfo("RewardAD", warpDirec.getSuppleBean().getCurrySupplyCount(), warpDirec.getDirectBean().getBuyerCode());
                        // 按买方编码取得激励视频插件（优先使用缓存）并加载
                        if (!PatchProxy.proxy(new Object[]{unwrapped, warpDirec, callback, expSold}, RewardAdLoader.this, AdDispatcher.changeQuickRedirect, false, 250, new Class[]{Activity.class, WarpDirec.class, ABDispatchAdCallback.class, ExpSold.class}, Void.TYPE).isSupported) {
                            String buyerCode = warpDirec.getDirectBean().getBuyerCode();
                            InterRewardModel rewardModel = null;
                            // The cache is consulted only when the map exists and buyerCode is
                            // non-empty. Otherwise the plugin comes from FilterChannel, and only a
                            // non-null plugin is cached.
                            if (InterModelCache.rewardModels != null && !TextUtils.isEmpty(buyerCode) && InterModelCache.rewardModels.containsKey(buyerCode)) {
                                rewardModel = InterModelCache.rewardModels.get(buyerCode);
                            }
                            if (rewardModel == null) {
                                rewardModel = FilterChannel.getInstance().getRewardPlugin(4, buyerCode);
                                if (rewardModel != null) {
                                    InterModelCache.rewardModels.put(buyerCode, rewardModel);
                                }
                            }
                            // A missing plugin ends the request through failDispatch. No
                            // supply retry is attempted.
                            if (rewardModel == null) {
                                SdkLog.error("获取插件类型 interRewardModel 不存在, 请检查渠道配置信息");
                                failDispatch(callback, warpDirec);
                                return;
                            }
                            // The plugin SDK is initialized with the buyer media code before the
                            // video is loaded.
                            rewardModel.initSDK(unwrapped, warpDirec.getDirectBean().getBuyerMediaCode());
                            rewardModel.loadRewardVideo(unwrapped, warpDirec, callback, expSold);
                        }
                    } else {
                        // Code 20000 is not served for rewards. It enters the supply path as code
                        // -1.
                        if (resultCode == 20000) {
                            onRedirectFailed(callback, adcode, warpDirec, expSold, activity, -1, "暂时不支持");
                        } else {
                            // msg comes from the body's "msg" field when it parses as JSON. A
                            // parse failure still routes the code into the supply path.
                            String msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                msg = jsonObject.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            onRedirectFailed(callback, adcode, warpDirec, expSold, activity, resultCode, msg);
                        }
                    }
                } else {
                    failWithArgumentsError(warpDirec, callback);
                }
            }
        }, requestId, adcode, ApiConfig.baseUrl, curryStage[0]);
    }

    // 重定向失败：已有补余次数时继续补余，否则发起首次补余
    private void onRedirectFailed(ABDispatchAdCallback callback, String adcode, WarpDirec warpDirec, ExpSold expSold, Activity activity, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{callback, adcode, warpDirec, expSold, activity, code, msg}, this, changeQuickRedirect, false, 210, new Class[]{ABDispatchAdCallback.class, String.class, WarpDirec.class, ExpSold.class, Activity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A positive supply count means this request is already in a supply chain, so it continues
        // with the chain's bean.
        if (warpDirec.getSuppleBean().getCurrySupplyCount() > 0) {
            handleSupplement(warpDirec.getSuppleBean(), callback, code, msg);
            return;
        }
        startFirstSupply(activity, adcode, expSold, warpDirec, callback, code, msg);
    }

    private void startFirstSupply(Activity activity, String adcode, ExpSold expSold, WarpDirec warpDirec, ABDispatchAdCallback callback, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{activity, adcode, expSold, warpDirec, callback, code, msg}, this, changeQuickRedirect, false, 208, new Class[]{Activity.class, String.class, ExpSold.class, WarpDirec.class, ABDispatchAdCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unless patched, this returns the bean it was given, so the listener error below is
        // reached only when a patched version returns null.
        SuppleBean suppleBean = buildSuppleBean(activity, adcode, expSold, warpDirec.getSuppleBean());
        if (suppleBean != null) {
            handleSupplement(suppleBean, callback, code, msg);
            return;
        }
        if (callback != null && callback.getAdlistener() instanceof RYRewardADListener) {
            ((RYRewardADListener) callback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_WARPPER_ERROR));
        }
    }

    /**
     * Writes activity, position and ExpSold into the given bean in place and returns that same
     * bean.
     */
    private SuppleBean buildSuppleBean(Activity activity, String adcode, ExpSold expSold, SuppleBean suppleBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, adcode, expSold, suppleBean}, this, changeQuickRedirect, false, 209, new Class[]{Activity.class, String.class, ExpSold.class, SuppleBean.class}, SuppleBean.class);
        if (result.isSupported) {
            return (SuppleBean) result.result;
        }
        suppleBean.setActivity(activity);
        suppleBean.setPositionId(adcode);
        suppleBean.setExpSold(expSold);
        return suppleBean;
    }

}
