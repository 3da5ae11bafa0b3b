/*
 * Loads native ads through the com.qq.e SDK and turns them into the module's MateAd objects for a
 * RYNativeADListener obtained from the dispatcher callback. loadNative builds a NativeUnifiedAD
 * for the buyer position code. Its listener either wraps the returned items via assembleData and
 * reports status 100, or records the error on the supplement's link data and lets the SuppleBean's
 * stage decide between handing off to the dispatcher and reporting 101. initSDK needs at least one
 * id, and a null context ends the request through stopAdRequest.
 */
package com.valravan.gdt.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.gdt.config.InitConfig;
import com.valravan.gdt.wrapper.PluginModel;
import com.valravan.listener.RYNativeADListener;
import com.valravan.plugin.InterNativeModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:广点通原生广告插件拉取对象
 */
public class PluginTempNative extends PluginModel<RYNativeADListener> implements InterNativeModel {


    /**
     * Wraps each SDK item in a NativeData carrying the link data, template style and the view and
     * image sizes, keeping list order, so two items give two MateAds in the same order; a null
     * list yields an empty list, not null.
     */
    private List<MateAd> assembleData(Context context, List<NativeUnifiedADData> adDataList,
                                      LinkData linkData,String templateStyle,float viewWidth,float viewHeight,float imgWidth,float imgHeight) {
        List<MateAd> mUnifiedNativeAds = new ArrayList<>();
        if (adDataList == null) {
            return mUnifiedNativeAds;
        }
        for (NativeUnifiedADData item : adDataList) {
            mUnifiedNativeAds.add(new NativeData(context, item, linkData, templateStyle,viewWidth,viewHeight,imgWidth,imgHeight));
        }
        return mUnifiedNativeAds;
    }

    @Override
    public void initSDK(Context context, String... p_id) {
        // Only the first id is used; calling with no ids throws ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, p_id[0]);

    }

    @Override
    public void loadNative(final Context context, WarpDirec warpDirec,
                           final ABDispatchAdCallback mAbDispatchAdCallback, final ExpSold adProperty) {

        //创建回调接口
        final RYNativeADListener mCmNativeADListener = getCMAdListener(mAbDispatchAdCallback);


        final LinkData mlinkData = warpDirec.getLinkData();
        // The supplement is built before the context check, from the position id, link data and
        // the incoming SuppleBean; onNoAD reads its stage later.
        final SuppleBean mSuppleBean = createNativeSupplement(context, warpDirec.getPostionId(), mlinkData, warpDirec.getSuppleBean(), adProperty);
        final DirectBean directBean = warpDirec.getDirectBean();


        if (context != null) {
            // The listener closes over the context, link data, directBean and adProperty, which is
            // why these locals are final and set before the ad object is built.
            NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, directBean.getBuyerPositionCode(), new NativeADUnifiedListener() {

                @Override
                public void onADLoaded(List<NativeUnifiedADData> adList) {
                    // A null or empty list sends nothing at all, neither 100 nor 101.
                    if (null != adList && adList.size() > 0) {
                        List<MateAd> mateAds = assembleData(context,adList,mlinkData,directBean.getTemplateStyle(),adProperty.getVieWidth(),adProperty.getViewHeight(),adProperty.getImgWidth(),adProperty.getImgHeight());
                        if (mCmNativeADListener!= null)
                                getHandlerNativeCallBack(mCmNativeADListener, mateAds, mlinkData, 100);
                    }
                }

                @Override
                public void onNoAD(AdError error) {
                    // With a null dispatcher callback or a null supplement the failure is neither
                    // recorded nor reported.
                    if (mAbDispatchAdCallback != null) {
                        if (mSuppleBean != null) {
                            addErrorMessageInfo(mSuppleBean.getmLinkData(), error.getErrorCode(), error.getErrorMsg());
                            int curryStage = mSuppleBean.getCurryStage();
                            // Stage 2 or 3 hands the supplement back to the dispatcher with that
                            // stage number instead of reporting to the listener; any other stage
                            // reports 101.
                            if (curryStage == 2) {
                                mAbDispatchAdCallback.supplementCall(mSuppleBean, 2);
                            } else if (curryStage == 3) {
                                mAbDispatchAdCallback.supplementCall(mSuppleBean, 3);
                            } else {
                                getHandlerNativeCallBack(mCmNativeADListener, null, mlinkData, 101);
                            }
                        }
                    }
                }
            });

            //设置视频播放策略
            mAdManager.setVideoPlayPolicy(1);
            //加载广告
            mAdManager.loadData(adProperty.getAdCount());

        } else {
            stopAdRequest(mlinkData, mCmNativeADListener);

        }


    }
}
