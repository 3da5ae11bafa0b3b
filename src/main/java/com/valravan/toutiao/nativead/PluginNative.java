/*
 * Loads self-rendered feed ads from the SDK and hands them to the mediation layer as MateAd
 * objects. loadNative takes the listener and supplement from the PluginModel base and sizes the
 * request with refactExpSold. On success it wraps every TTFeedAd in a NativeData that carries the
 * direct bean's template style and the ExpSold view and image sizes, then reports code 100. Errors
 * are recorded on the supplement's LinkData. Stages 2 and 3 then ask the dispatcher for a
 * supplement request, and any other stage reports code 101 with no ads.
 */
package com.valravan.toutiao.nativead;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

public class PluginNative extends PluginModel<RYNativeADListener> implements InterNativeModel {

    /**
     * A null input gives an empty list; otherwise there is one NativeData per feed ad, in order.
     * Nothing is rendered or bound here, because binding happens later through
     * bindCustomerAndMainAdView.
     */
    private List<MateAd> assembleData(List<TTFeedAd> ttFeedAds, LinkData linkData,String templateStyle, float viewWidth, float viewHeight,float imgWidth,float imgHeight) {
        List<MateAd> nativeDataList = new ArrayList<>();
        if (ttFeedAds==null) {
            return nativeDataList;
        }
        for (TTFeedAd ttFeedAd : ttFeedAds) {
            nativeDataList.add(new NativeData(ttFeedAd,linkData,templateStyle,viewWidth,viewHeight,imgWidth,imgHeight));
        }
        return nativeDataList;
    }

    @Override
    public void initSDK(Context context, String... strings) {
        // Only the first argument is read, so calling this with no arguments throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context,strings[0]);
    }


    @Override
    public void loadNative(final Context context, final WarpDirec warpDirec, final ABDispatchAdCallback mAbDispatchAdCallback, final ExpSold expSold) {
        final RYNativeADListener mCmNativeADListener = getCMAdListener(mAbDispatchAdCallback);

        final LinkData mLinkData = warpDirec.getLinkData();
        final SuppleBean mSuppleBean = createNativeSupplement(context,warpDirec.getPostionId(),mLinkData,warpDirec.getSuppleBean(),expSold);

        // Captured for the load callback, where its template style is passed into each NativeData.
        final DirectBean mDirectBean = warpDirec.getDirectBean();

        // Without a context the request ends through stopAdRequest, and the SDK is never called.
        if (context== null) {
            stopAdRequest(mLinkData,mCmNativeADListener);
            return;
        }
        // refactExpSold is used only to obtain the number of ads to request.
        int expAdCount = refactExpSold(expSold).getAdCount();
        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setAdCount(expAdCount)
                .build();
        if (context!=null&&getTTAdNative(context)!=null) {
            getTTAdNative(context).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // If either the dispatcher or the supplement is missing, the error is neither
                    // recorded nor reported.
                    if (mAbDispatchAdCallback==null||mSuppleBean==null) {
                        return;
                    }
                    addErrorMessageInfo(mSuppleBean.getmLinkData(),code,message);
                    int currStage = mSuppleBean.getCurryStage();
                    // stages 2 and 3 go on to the supplement request, any other stage reports the error
                    if (currStage==2){
                        mAbDispatchAdCallback.supplementCall(mSuppleBean,2);
                    }else if (currStage==3){
                        mAbDispatchAdCallback.supplementCall(mSuppleBean,3);
                    }else {
                        getHandlerNativeCallBack(mCmNativeADListener,null,mLinkData,101);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // Wrapping runs before the check below, so a null list yields an empty list
                    // that is then discarded.
                    List<MateAd> feedAds = assembleData(list
                            ,mLinkData,mDirectBean.getTemplateStyle(),expSold.getVieWidth(),
                            expSold.getViewHeight(),expSold.getImgWidth(),expSold.getImgHeight());
                    // Code 100 is sent only when the SDK returned at least one ad and a listener
                    // exists. Otherwise nothing at all is reported for this load.
                    if (list!=null&&list.size()>0&&mCmNativeADListener!=null) {
                        getHandlerNativeCallBack(mCmNativeADListener,feedAds,mLinkData,100);
                    }
                }
            });
        }
    }

}
