/*
 * Requests native express ads from the bytedance openadsdk SDK for one placement and wraps each
 * result for the caller's listener. loadNative works out view and image sizes from ExpSold,
 * filling gaps from the screen width and the placement's template ratio, then builds an AdSlot and
 * starts the async load. On failure, the SuppleBean's current stage decides whether the dispatch
 * callback gets a supplement call or the listener gets code 101. On success, each returned ad
 * becomes a NativeTempData and is passed on with code 100.
 */
package com.valravan.toutiao.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYNativeADListener;
import com.valravan.plugin.InterNativeModel;
import com.valravan.toutiao.config.InitConfig;
import com.valravan.toutiao.wrapper.PluginModel;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.TPUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginTempNative extends PluginModel<RYNativeADListener> implements InterNativeModel {
    @Override
    public void initSDK(Context context, String... appid) {
        InitConfig.getInstance(context, appid[0]);
    }

    @Override
    public void loadNative(Context context, WarpDirec warpDirec, ABDispatchAdCallback mAbDispatchAdCallback, ExpSold expSold) {

        final RYNativeADListener mCmNativeADListener = getCMAdListener(mAbDispatchAdCallback);
        final LinkData mLinkData = warpDirec.getLinkData();

        //如果需要补充
        final SuppleBean mSuppleBean = createNativeSupplement(context, warpDirec.getPostionId(), mLinkData, warpDirec.getSuppleBean(), expSold);
        // The supplement is built before this check, so it exists even when the request stops here
        // because the context is null.
        if (context == null) {
            stopAdRequest(mLinkData, mCmNativeADListener);
            return;
        }
        /**
         * 绑定广告位Bean
         */

        DirectBean directBean = warpDirec.getDirectBean();
        // A zero view width falls back to the screen width in dp, but a zero view height is passed
        // on unchanged.
        float viewWidth = expSold.getVieWidth();
        float viewHeight = expSold.getViewHeight();
        if (viewWidth == 0) {
            viewWidth = TPUtils.ScreenWidthDp();
        }
        float imgWidth = expSold.getImgWidth();
        float imgHeight = expSold.getImgHeight();

        // A zero image width falls back to the screen width in pixels, not dp.
        if (imgWidth == 0) {
            imgWidth = TPUtils.ScreenWidthPx();
        }


        // Height is derived only when it was not supplied and the placement has a width:height
        // template style. Example: style 640:320 with imgWidth 1080 gives 1080 * 320 / 640 = 540.
        // A style without a colon leaves the height at 0, and non-numeric parts throw
        // NumberFormatException.
        if (imgHeight == 0 && directBean != null && !TextUtils.isEmpty(directBean.getTemplateStyle())) {
            //640:320
            String[] templateStyles = directBean.getTemplateStyle().split(":");
            if (templateStyles != null) {
                if (templateStyles.length > 1) {
                    imgHeight = (int) (imgWidth * Integer.parseInt(templateStyles[1]) / Integer.parseInt(templateStyles[0]));
                }
            }
        }

        // Reached only if the screen-width fallback also gave 0. The request is then recorded as a
        // template error, and the listener gets code 101 with no ads.
        if (viewWidth == 0) {
            mLinkData.getLinkRequest().setRequestError(new TPADError(TPError.AD_REQUEST_TO_TEMP_ERROR));
            getHandlerNativeCallBack(mCmNativeADListener, null, mLinkData, 101);
            return;
        }
        // The ad count comes straight from ExpSold, and the float image sizes are truncated to int
        // for the builder.
        int adCount = expSold.getAdCount();

        AdSlot.Builder builder = new AdSlot.Builder();
        AdSlot adSlot = builder.setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize((int) imgWidth, (int) imgHeight)
                .setExpressViewAcceptedSize(viewWidth, viewHeight)
                .build();

        // When getTTAdNative yields null, no load starts and this method reports nothing to the
        // listener.
        if (context != null && getTTAdNative(context) != null) {
            getTTAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Nothing is reported unless both the dispatch callback and the supplement
                    // exist. The error is logged on the supplement's LinkData. Stages 3 and 2 are
                    // handed back to the dispatcher with that stage number, and any other stage
                    // ends the request with code 101.
                    if (mAbDispatchAdCallback != null && mSuppleBean != null) {
                        //记录请求错误信息
                        addErrorMessageInfo(mSuppleBean.getmLinkData(), code, message);
                        int currStage = mSuppleBean.getCurryStage();
                        switch (currStage) {
                            case 3:
                                mAbDispatchAdCallback.supplementCall(mSuppleBean, 3);
                                break;
                            case 2:
                                mAbDispatchAdCallback.supplementCall(mSuppleBean, 2);
                                break;
                            default:
                                getHandlerNativeCallBack(mCmNativeADListener, null, mLinkData, 101);
                                break;
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty list reports nothing. Each ad is wrapped with ExpSold's
                    // original sizes, not the fallback or ratio-derived values computed above, so
                    // zero sizes reach NativeTempData unchanged.
                    if (list != null && list.size() > 0) {
                        List<MateAd> mTingJiAdDataList = assembleData(list, mLinkData, directBean.getTemplateStyle(), expSold.getVieWidth(), expSold.getViewHeight(), expSold.getImgWidth(), expSold.getImgHeight());
                        if (mCmNativeADListener != null)
                            getHandlerNativeCallBack(mCmNativeADListener, mTingJiAdDataList, mLinkData, 100);
                    }
                }
            });
        }
    }

    /**
     * Returns a new list with one NativeTempData per ad, in input order; null input gives an empty
     * list.
     */
    private List<MateAd> assembleData(List<TTNativeExpressAd> nativeExpressAds, LinkData mLinkData, String templateStyle, float viewWidth, float viewHeight, float imgWidth, float imgHeight) {
        List<MateAd> mRYNativeAds = new ArrayList<>();
        if (nativeExpressAds == null) return mRYNativeAds;
        for (TTNativeExpressAd ad : nativeExpressAds) {
            mRYNativeAds.add(new NativeTempData(ad, mLinkData, templateStyle, viewWidth, viewHeight, imgWidth, imgHeight));
        }
        return mRYNativeAds;
    }


}
