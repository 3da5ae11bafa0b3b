/*
 * Requests self-rendered native ads from the Ks SDK for one placement and returns them to the host
 * as a list of NativeData. The wrapper supplies the link data, supplement state, template style
 * and position code. The ad count comes from refactExpSold's result, and the view and image sizes
 * come from the ExpSold that was passed in. Failures follow the supplement stage the same way as
 * the full-screen loader, and a null context stops the request without calling the SDK.
 */
package com.valravan.kuaishou.nativead;

import android.content.Context;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.kuaishou.config.InitConfig;
import com.valravan.kuaishou.wrapper.PluginModel;
import com.valravan.listener.RYNativeADListener;
import com.valravan.plugin.InterNativeModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 原生
 **/
public class PluginNative  extends PluginModel<RYNativeADListener> implements InterNativeModel {
    @Override
    public void initSDK(Context context, String... strs) {
        // strs[0] is the app id, and as in InitConfig only the first call takes effect.
        InitConfig.getInstance(context,strs[0]);
    }

    @Override
    public void loadNative(Context context, WarpDirec mWarpInfo, final ABDispatchAdCallback mAbDispatchAdCallback, final ExpSold mExpSold) {
        final RYNativeADListener mRyNativeADListener =  getCMAdListener(mAbDispatchAdCallback);
        final LinkData linkData = mWarpInfo.getLinkData();
        // The supplement bean is built before the context check, so it is created on the stop path
        // as well.
        final SuppleBean mSuppleBean = createNativeSupplement(context, mWarpInfo.getPostionId(),linkData, mWarpInfo.getSuppleBean(), mExpSold);
        final DirectBean mDirectBean = mWarpInfo.getDirectBean();

        if(context != null){
            // The ad count comes from refactExpSold's result, while the sizes used later come from
            // the original mExpSold.
            ExpSold newExpSold = refactExpSold(mExpSold);
            int adCount = newExpSold.getAdCount();
            // The position code must parse as a long; otherwise NumberFormatException is thrown
            // before loading.
            KsScene scene = new KsScene.Builder(Long.parseLong(mWarpInfo.getDirectBean().getBuyerPositionCode()))
                    .adNum(adCount)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (mAbDispatchAdCallback != null) {
                        if (mSuppleBean != null) {
                            addErrorMessageInfo(mSuppleBean.getmLinkData(), code, message);
                            int mCurryStage = mSuppleBean.getCurryStage();
                            // Stage 2 or 3 hands the supplement back to the dispatcher, and other
                            // stages report 101 with a null ad list. Nothing is reported when the
                            // callback or the bean is null.
                            switch (mCurryStage) {
                                case 2:
                                    mAbDispatchAdCallback.supplementCall(mSuppleBean, 2);
                                    break;
                                case 3:
                                    mAbDispatchAdCallback.supplementCall(mSuppleBean, 3);
                                    break;
                                default:
                                    getHandlerNativeCallBack(mRyNativeADListener, null, linkData, 101);
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                    // A null or empty list sends no callback at all, unlike the full-screen
                    // loader, which still reports 100.
                    if (adList != null && adList.size() > 0) {
                        List<MateAd> mateAd = assembleData(adList, linkData, mDirectBean.getTemplateStyle(), mExpSold.getVieWidth(), mExpSold.getViewHeight(), mExpSold.getImgWidth(), mExpSold.getImgHeight());
                        getHandlerNativeCallBack(mRyNativeADListener, mateAd, linkData, 100);
                    }
                }
            });
        }else {
            // Passes the link data and listener to stopAdRequest instead of loading.
            stopAdRequest(linkData,mRyNativeADListener);
        }
    }

    /**
     * 封装数据
     * @param ksNativeAds
     * @param linkData
     * @param templateStyle
     * @return
     */
    private List<MateAd> assembleData(List<KsNativeAd> ksNativeAds, LinkData linkData,String templateStyle, float viewWidth, float viewHeight, float imgWidth, float imgHeight){
        List<MateAd> adLists = new ArrayList<>();
        // Example: three SDK ads give three NativeData objects that share the same link data and
        // sizes, and null input gives an empty list.
        if(ksNativeAds == null){
            return adLists;
        }
        for(KsNativeAd ksNativeAd : ksNativeAds){
            adLists.add(new NativeData(ksNativeAd,linkData,templateStyle,viewWidth,viewHeight,imgWidth,imgHeight));
        }
        return adLists;
    }
}
