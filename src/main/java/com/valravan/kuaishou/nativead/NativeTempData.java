/*
 * Wraps one KsFeedAd template ad. getExpressAdView asks the SDK for its feed view and sizes it
 * with the dimensions given to the constructor. setNativeAdEventListener forwards click and show
 * through HandlerAdCallBack with the link data. getAdModel returns 2, which sets it apart from the
 * self-rendered NativeData, which returns 1.
 */
package com.valravan.kuaishou.nativead;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.AbsMateAd;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

/**
 * 快手的原生模版
 */

public class NativeTempData extends AbsMateAd {
    private KsFeedAd mKsFeedAd;
    private LinkData mLinkData;
    private Context mContext;
    public NativeTempData(Context context,KsFeedAd ksFeedAd,LinkData linkData,String templateStyle,float viewWidth, float viewHeight, float imgWidth, float imgHeight) {
        mKsFeedAd = ksFeedAd;
        mLinkData = linkData;
        mContext = context;
        setImageAndViewW_H(templateStyle, viewWidth, viewHeight, imgWidth, imgHeight);
    }

    @Override
    public void destory() {
        mKsFeedAd = null;
        mLinkData = null;
        mContext = null;
    }

    @Override
    public View getExpressAdView() {
        if(mContext != null && mKsFeedAd != null){
            // The SDK is asked for the feed view on each call; after destory, or without a
            // context, this returns null.
            View ksFeedView = mKsFeedAd.getFeedView(mContext);
            setViewContainerParams(ksFeedView, viewAdWidth, viewAdHeight);
            return ksFeedView;
        }
        return null;
    }

    @Override
    public void  setNativeAdEventListener(final NativeEventListener nativeAdEventListener) {
        // Has an effect only before destory, since afterwards the ad is null and no listener is
        // attached. A click passes 103 and a show passes 102 together with this object, and
        // dislike is ignored.
        if(mKsFeedAd != null){
            mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    HandlerAdCallBack.getInstance().nativeStatusAdCallBack(nativeAdEventListener,mLinkData, 103, NativeTempData.this);
                }

                @Override
                public void onAdShow() {
                    HandlerAdCallBack.getInstance().nativeStatusAdCallBack(nativeAdEventListener,mLinkData, 102, NativeTempData.this);
                }

                @Override
                public void onDislikeClicked() {

                }
            });
        }

    }

    @Override
    public int getAdModel() {
        return 2;
    }
}
