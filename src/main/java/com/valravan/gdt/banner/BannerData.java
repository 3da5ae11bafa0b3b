/*
 * Wraps one GDT unified banner as a BannerAd: the constructor builds the banner view with an
 * inline listener, may set its refresh interval, and starts loading at once. SDK callbacks then
 * drive the rest. A received ad goes to the RYBannerADListener through HandlerAdCallBack, and a
 * missing ad is routed by supplement stage. Exposure, click and close go to the
 * BannerEventListener once setBannerEventListener has supplied one. adDestory releases the view
 * and clears the stored references.
 */
package com.valravan.gdt.banner;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

public class BannerData implements BannerAd {

    /**
     * Holds this instance so the anonymous listener can put it in the list it reports when an ad
     * arrives; it is set at the end of the constructor and cleared by adDestory.
     */
    private BannerData bannerData;
    private UnifiedBannerView bannerView;
    /**
     * Stays null until setBannerEventListener runs, so exposure, click and close events before
     * then are dropped.
     */
    private BannerEventListener mBannerEventListener;
    public BannerData(Activity activity, String postionId,
                      final ABDispatchAdCallback mAbDispatchAdCallback,
                      final RYBannerADListener mCmBannerADListener,
                      final LinkData linkData,
                      final SuppleBean suppleBean,
                      int bannerInterval, boolean isSelf) {
        bannerView = new UnifiedBannerView(activity,postionId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                // With no dispatch callback or no supplement bean, the missing ad is not reported
                // anywhere; otherwise the SDK error is first recorded on the link request when one
                // exists.
                if (mAbDispatchAdCallback != null && suppleBean != null) {
                    if (linkData.getLinkRequest() != null) {
                        linkData.getLinkRequest().setRequestError(new TPADError(error.getErrorCode(), error.getErrorMsg()));
                    }
                    // Stages 2 and 3 are passed to supplementCall with the same stage number; any
                    // other stage sends code 101 with a null ad list to the banner listener.
                    switch (suppleBean.getCurryStage()) {
                        case 2:
                            mAbDispatchAdCallback.supplementCall(suppleBean, 2);
                            break;
                        case 3:
                            mAbDispatchAdCallback.supplementCall(suppleBean, 3);
                            break;
                        default:
                            HandlerAdCallBack.getInstance().bannerAdCallBack(mCmBannerADListener, null, linkData, 101);
                            break;
                    }
                }
            }

            @Override
            public void onADReceive() {
                // Wraps the single banner in a list because bannerAdCallBack takes a list of
                // BannerAd.
                List<BannerAd> cmBanner = new ArrayList<>();
                cmBanner.add(bannerData);
                HandlerAdCallBack.getInstance().bannerAdCallBack(mCmBannerADListener, cmBanner, linkData, 100);

            }

            @Override
            public void onADExposure() {
                if (mBannerEventListener != null) {
                    HandlerAdCallBack.getInstance().bannerStatusAdCallBack(mBannerEventListener, linkData, 102);
                }
            }

            @Override
            public void onADClosed() {
                if (mBannerEventListener != null) {
                    mBannerEventListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (mBannerEventListener != null) {
                    HandlerAdCallBack.getInstance().bannerStatusAdCallBack(mBannerEventListener, linkData, 103);
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        // The refresh interval is set only when isSelf is true.
        if(isSelf){
            bannerView.setRefresh(bannerInterval);
        }
        bannerView.loadAD();
        this.bannerData = this;
    }


    @Override
    public void adDestory() {
        // Because the listener is nulled afterwards, any later exposure, click or close callback
        // is ignored.
        if (bannerView !=null){
            bannerView.destroy();
        }
        if (bannerData !=null){
            bannerData = null;
        }
        if (mBannerEventListener !=null){
            mBannerEventListener = null;
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void setBannerEventListener(BannerEventListener mBannerEventListener) {
        this.mBannerEventListener = mBannerEventListener;
        if (mBannerEventListener != null) {
            // Fires onRenderSuccess as soon as a non-null listener is set and passes the banner
            // view, whether or not an ad has been received yet.
            mBannerEventListener.onRenderSuccess(bannerView);
        }
    }
}
