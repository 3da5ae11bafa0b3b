package com.valravan.toutiao.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

/**
 * Wraps one express banner: it connects the ad's interaction callbacks to the listener, renders
 * the ad, and exposes the resulting view.
 */
public class BannerData implements BannerAd {

    private TTNativeExpressAd mttNativeExpressAd;
    private View bannerView;
    private BannerEventListener mBannerEventListener;
    private LinkData mLinkData;

    public BannerData(TTNativeExpressAd nativeExpressAd, int time,boolean solfRefresh, LinkData linkData) {
        mttNativeExpressAd = nativeExpressAd;
        this.mLinkData = linkData;
        if (mttNativeExpressAd != null) {
            // The listener field is read each time an event fires, so a listener set later still
            // gets events; events before that are dropped.
            mttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    if (mBannerEventListener != null)
                        HandlerAdCallBack.getInstance().bannerStatusAdCallBack(mBannerEventListener, mLinkData, 103);
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (mBannerEventListener != null)
                        HandlerAdCallBack.getInstance().bannerStatusAdCallBack(mBannerEventListener, mLinkData, 102);
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    if (mBannerEventListener != null)
                        mBannerEventListener.onRenderFail(s, i);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    if (mBannerEventListener != null)
                        mBannerEventListener.onRenderSuccess(view);
                }
            });
            // The interval arrives in seconds and the SDK takes milliseconds, so 30 becomes 30000.
            if (solfRefresh){
                mttNativeExpressAd.setSlideIntervalTime(time * 1000);
            }

            // The callbacks are registered before render so render success or failure reaches
            // them.
            mttNativeExpressAd.render();
            bannerView = mttNativeExpressAd.getExpressAdView();
        }
    }

    /**
     * Destroys the underlying ad and drops the view, so getBannerView returns null afterwards.
     */
    @Override
    public void adDestory() {
        if (mttNativeExpressAd != null){
            mttNativeExpressAd.destroy();
        }

        if (bannerView != null){
            bannerView = null;
        }
    }


    @Override
    public View getBannerView() {
        if (bannerView != null){
            return bannerView;
        }
        return null;
    }

    @Override
    public void setBannerEventListener(BannerEventListener bannerListener) {
        mBannerEventListener = bannerListener;
    }


}
