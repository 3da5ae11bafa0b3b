/*
 * Wraps one loaded express banner ad from the Toutiao SDK as a BannerAd. The constructor registers
 * an interaction listener, sets the optional slide refresh, renders the ad and keeps the resulting
 * view. SDK click and show events go to HandlerAdCallBack with status codes, while render results
 * go straight to the BannerEventListener. Because that listener is set later through
 * setBannerEventListener, events that arrive before it is set are dropped.
 */
package com.valravan.toutiao.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class BannerData implements BannerAd {

    private TTNativeExpressAd mTtNativeExpressAd;
    private View bannerView;
    private BannerEventListener mBannerEventListener;
    private LinkData mLinkData;

    /**
     * A null ad leaves bannerView null and registers nothing.
     */
    public BannerData(TTNativeExpressAd nativeExpressAd, int refreshInterval,boolean selfRefresh, LinkData linkData) {
        mTtNativeExpressAd = nativeExpressAd;
        this.mLinkData = linkData;
        if (mTtNativeExpressAd != null) {
            // The listener is registered before render so that the render success or failure
            // callbacks are not missed.
            mTtNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    // A click is reported with code 103 and a show with code 102, each tagged with
                    // this ad's LinkData.
                    if (mBannerEventListener != null)
                        HandlerAdCallBack.getInstance().bannerStatusAdCallBack(mBannerEventListener, mLinkData, 103);
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (mBannerEventListener != null)
                        HandlerAdCallBack.getInstance().bannerStatusAdCallBack(mBannerEventListener, mLinkData, 102);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (mBannerEventListener != null)
                        mBannerEventListener.onRenderFail(msg, code);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    if (mBannerEventListener != null)
                        mBannerEventListener.onRenderSuccess(view);
                }
            });
            // refreshInterval is multiplied by 1000 before it reaches the SDK, so 30 becomes
            // 30000.
            if (selfRefresh){
                mTtNativeExpressAd.setSlideIntervalTime(refreshInterval * 1000);
            }

            mTtNativeExpressAd.render();
            // The express view is read right after render is requested, so it may not be laid out
            // until onRenderSuccess fires.
            bannerView = mTtNativeExpressAd.getExpressAdView();
        }
    }

    @Override
    public void adDestory() {
        if (mTtNativeExpressAd != null){
            mTtNativeExpressAd.destroy();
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
