/*
 * Checks a banner request, then asks TPartyHelper for redirect info using the position id, request
 * id, encryption domain and stage, and branches on the returned code. Codes 10000 and 20000 record
 * the buyer in the SuppleBean's link info and pass the WarpDirec to loadBannerAd. For 20000 the
 * buyer is forced to the self-rendered "ryad" and the raw result is attached. Any other code, or a
 * transport error, goes to handleRedirectFailure. That method either continues a running
 * supplement chain through handleSupplement or fills the WarpDirec's SuppleBean and starts one.
 * Errors reach the host through notifyError or the listener's adError.
 */
package com.valravan.loader;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.listener.RYBannerADListener;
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
 * Loads a banner ad. It fetches redirect info for the position, then either loads the buyer's ad
 * or falls back to supplementary requests.
 */
public class BannerAdLoader extends AdDispatcher {
    /**
     * Entry point for a new request. A request id is registered only after the init check passes.
     */
    public BannerAdLoader(Activity activity, String positionId, ABDispatchAdCallback callback, ExpSold expSold){
        // The activity is replaced by unwrapActivity's result before any check, so loadAd's null
        // check applies to that result.
        activity = unwrapActivity(activity);
        if (!ADSdk.initialized){
            SdkLog.logSdkError("检测初始化未完成 调用loadNativeAD 广告接口无效");
            notifyError(callback, ADErrorCode.INIT_FAILED);
            return;
        }
        // The id is passed to loadAd, which puts it both into the WarpDirec and into the redirect
        // request.
        String requestId = registerRequestId();
        loadAd(activity, positionId, callback, null, expSold, requestId);
    }

    /**
     * Supplementary path. Activity, position, request id and ExpSold all come from the existing
     * SuppleBean, so the request id is kept.
     */
    public BannerAdLoader(SuppleBean supple, ABDispatchAdCallback supCallback){
        // Unlike the first constructor, this path applies no init check and no unwrapActivity.
        Activity activity = supple.getActivity();
        String positionId = supple.getPositionId();
        String requestId = supple.getRequestId();
        loadAd(activity, positionId, supCallback, supple, supple.getExpSold(),requestId);
    }

    /**
     * A null callback or listener throws instead of reporting, because there is nowhere to send
     * the error.
     */
    private void loadAd(Activity activity, String positionId, ABDispatchAdCallback callback, SuppleBean suppleBean, ExpSold expSold, String requestId) {
        /**进行基本的参数检查*/
        if (callback == null || callback.getAdlistener() == null){
            SdkLog.logSdkError("Native广告接口参数错误，回调函数不能为空");
            throw new RuntimeException("Native广告接口参数错误，回调函数不能为空");
        }

        // This check comes after the callback check because every later failure is reported
        // through that callback.
        if (null == activity){
            SdkLog.logSdkError("Banner广告接口参数错误，Context对象不能为空");
            notifyError(callback,ADErrorCode.AD_REQUEST_CONTEXT_ERROR);
            return;
        }

        // Only null is rejected; an empty position id goes on to the redirect request.
        if (null == positionId){
            SdkLog.error("Native广告接口参数错误，adcode参数不能为空");
            notifyError(callback,ADErrorCode.AD_REQUEST_ADCODE_ERROR);
            return;
        }

        // Without the encryption config the request fails. Only a first request triggers a key
        // fetch; supplementary requests just report the error.
        if (EncryptConfig.encrypt == null){
            if (suppleBean == null){
                SdkLog.error("非补余请求 公钥加密参数为NULL 触发一次拉取");
                // Whatever the fetch does, this request still reports AD_REQUEST_UNKONW_ERROR and
                // returns.
                TPartyHelper.fetchRsaKey(SdkCredentials.appKey,2);
            }
            notifyError(callback,ADErrorCode.AD_REQUEST_UNKONW_ERROR);
            return;
        }

        // Stage 1 marks a first request. Supplementary requests send the SuppleBean's current
        // stage.
        int stage = 1;
        WarpDirec direc;
        if (suppleBean == null){
            // expSold must be non-null on this first-request path.
            direc = new WarpDirec(positionId,requestId,expSold.getAdCount());
        }else {
            // Stage comes from the chain itself; for example, a SuppleBean on stage 2 sends 2
            // instead of 1.
            direc = new WarpDirec(suppleBean);
            stage = suppleBean.getCurryStage();
        }

        // EncryptConfig.encrypt is read when the call is made and was checked non-null above.
        TPartyHelper.loadRedirectInfo(new InternetResult() {
            @Override
            public void requestResult(String result, int code) {
                SdkLog.debug("Banner重定向返回信息：" + result);
                if (direc != null){
                    // The activity, the WarpDirec and its SuppleBean must all be non-null before
                    // the branches below, because each branch dereferences the SuppleBean.
                    boolean valid = allNonNull(activity,direc,direc.getSuppleBean());
                    if (!valid){
                        failWithArgumentsError(direc, callback);
                        SdkLog.logSdkError(" NativeAD 广告接口无效，loadBanner 广告请求参数存在为 NULL 的情况");
                        return;
                    }
                    // For code 10000, the buyer data is parsed from the result, recorded in the
                    // link info, and the buyer's ad is loaded.
                    if (code == 10000){
                        SdkLog.debug("原生重定向返回信息：" + result);
                        // addDirectResult must run before appendLinkInfo, because the buyer code
                        // logged there is read from getDirectBean() after the parse.
                        direc.addDirectResult(result);
                        direc.getSuppleBean().appendLinkInfo("BannerAD",direc.getSuppleBean().getCurrySupplyCount(),direc.getDirectBean().getBuyerCode());
                        loadBannerAd(activity,direc,callback,expSold);
                        return;
                    }else if (code == 20000){
                        // This branch does not parse the result into the DirectBean. It sets the
                        // buyer to "ryad", marks it self-rendered, and passes the whole result as
                        // the "ryad" extra parameter.
                        direc.getDirectBean().setBuyerCode("ryad");
                        direc.getDirectBean().setSelfRendering(true);
                        direc.addExtParmas("ryad",result);
                        // The shared config map is attached only when present; a null map leaves
                        // "ryLogo" out.
                        Map<String, Object> ryLogo = AdConfigManager.configMap;
                        if (ryLogo != null)direc.addExtParmas("ryLogo",ryLogo);
                        direc.getSuppleBean().appendLinkInfo("BannerAD",direc.getSuppleBean().getCurrySupplyCount(),"ryad");
                        loadBannerAd(activity,direc,callback,expSold);
                        return;
                    }

                    // For any other code, msg comes from the JSON body when it parses and
                    // otherwise stays empty.
                    String msg = "";
                    try {
                        JSONObject object = new JSONObject(result);
                        msg = object.optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // For example, code 40000 with body {"msg":"x"} passes 40000 and "x" on; a
                    // body that is not JSON passes an empty msg.
                    handleRedirectFailure(callback,direc, expSold, activity,code,msg);
                }else {
                    failWithArgumentsError(direc, callback);
                    SdkLog.logSdkError(" NativeAD 广告接口无效，loadBanner 广告请求参数存在为 NULL 的情况");
                }
            }

            @Override
            public void requestErrorCode(TPADError tpadError) {
                if (direc != null){
                    // A transport error takes the same failure path as a non-success code, with
                    // the TPADError's code and message in place of the server's.
                    int errorCode = tpadError.getErrorCode();
                    String errorMessage = tpadError.getErrorMessage();
                    handleRedirectFailure(callback,direc, expSold, activity,errorCode,errorMessage);
                }else {
                    if (callback!=null && callback.getAdlistener() instanceof RYBannerADListener){
                        callback.getAdlistener().adError(new ADError(ADErrorCode.AD_REQUEST_ARGUMENTS_ERROR));
                    }
                }
            }
        },requestId,positionId, EncryptConfig.encrypt.getDomain(),stage);
    }

    /** A failed redirect either continues an ongoing supplementary request or starts a new one. */
    private void handleRedirectFailure(ABDispatchAdCallback callback, WarpDirec direc, ExpSold expSold, Context context, int code, String msg) {
        // A count above 0 means this load is already a supplement, so the chain continues on the
        // same SuppleBean instead of starting a new one.
        if (direc.getSuppleBean().getCurrySupplyCount() > 0) {
            handleSupplement(direc.getSuppleBean(), callback, code, msg);
            return;
        }
        // Reached when the count is 0 or less, as on a first request, so the WarpDirec's own
        // SuppleBean starts the chain.
        startSupplement(context, direc, expSold, callback, code, msg);
    }

    /**
     * Fills the WarpDirec's own SuppleBean with the context, position and ExpSold, then passes it
     * to handleSupplement with the failing code and msg, so the chain starts from this failure.
     */
    private void startSupplement(Context context, WarpDirec direc, ExpSold expSold, ABDispatchAdCallback callback, int code, String msg) {
        SuppleBean suppleBean = buildSuppleBean(context, direc.getPostionId(), direc.getSuppleBean(), expSold);
        if (suppleBean != null) {
            handleSupplement(suppleBean, callback, code, msg);
            return;
        }
        if (callback != null && callback.getAdlistener() instanceof RYBannerADListener) {
            ((RYBannerADListener) callback.getAdlistener()).adError(new ADError(ADErrorCode.AD_REQUEST_WARPPER_ERROR));
        }
    }

    /**
     * An Activity goes to setActivity and any other Context to setContext. The same SuppleBean
     * that was passed in is returned.
     */
    private SuppleBean buildSuppleBean(Context context, String positionId, SuppleBean suppleBean, ExpSold expSold) {
        // A null context skips both setters and leaves whatever Activity or Context the SuppleBean
        // already holds.
        if (context != null) {
            if (context instanceof Activity) {
                suppleBean.setActivity((Activity) context);
            } else if (context instanceof Context) {
                suppleBean.setContext(context);
            }
        }
        // The position id and ExpSold are set whatever their values, overwriting what the
        // SuppleBean held.
        suppleBean.setPositionId(positionId);
        suppleBean.setExpSold(expSold);
        return suppleBean;
    }

}
