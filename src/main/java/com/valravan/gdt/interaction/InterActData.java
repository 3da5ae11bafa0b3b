/*
 * Wraps one interstitial ad from the gdt SDK. The constructor creates the SDK ad and starts
 * loading at once, and the SDK listener then routes the outcome through HandlerAdCallBack. On
 * success the wrapper itself is delivered in a one-element list with code 100. On failure the
 * supplement stage decides between a supplementary request and a failure callback with code 101.
 * Once the caller holds the wrapper, it sets event and video listeners and calls showAd or
 * showAsPopupWindow. Exposure, click, close and video events reach those listeners only if they
 * are set when the event fires; earlier events are dropped.
 */
package com.valravan.gdt.interaction;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.InterActVideoEventListener;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

public class InterActData implements InterActAd {


    //interstitial ad object from the gdt sdk
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * Set by the caller after delivery; exposure, click and close events are forwarded only while
     * it is non-null.
     */
    private InterActEventListener mInterActEventListener;
    /**
     * Receives the callbacks relayed by unifiedInterstitialMediaListener; while it is null, video
     * events are ignored.
     */
    private InterActVideoEventListener mInterActVideoEventListener;
    /**
     * Same object as the constructor's linkData, kept so that exposure and click reports can
     * attach it.
     */
    private LinkData mLinkData;
    /**
     * {@link UnifiedInterstitialMediaListener} video status event callback
     */
    private UnifiedInterstitialMediaListener unifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoInit();
            }
        }

        @Override
        public void onVideoLoading() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoLoading();
            }
        }

        @Override
        public void onVideoReady(long l) {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoReady(l);
            }
        }

        @Override
        public void onVideoStart() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(AdError adError) {
            // A video error with no AdError is dropped, because the message and code are read from
            // it.
            if (mInterActVideoEventListener != null && adError != null) {
                mInterActVideoEventListener.onVideoError(adError.getErrorMsg(), adError.getErrorCode());
            }
        }

        @Override
        public void onVideoPageOpen() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoPageOpen();
            }
        }

        @Override
        public void onVideoPageClose() {
            if (mInterActVideoEventListener != null) {
                mInterActVideoEventListener.onVideoPageClose();
            }
        }
    };

    /**
     * Lets the anonymous listener put this wrapper in the result list, because inside the listener
     * "this" is the listener. It is assigned before the SDK object is created, so an ad received
     * before construction finishes still finds the wrapper.
     */
    private InterActData interActData;

    public InterActData(final Activity activity, String buyerPositionCode, final ABDispatchAdCallback adDispatchAdCallback, final RYInterActionADListener ryInterActionADListener, final LinkData linkData, final SuppleBean suppleBean) {
        // Assigned first, so the status callbacks never see it unset.
        this.mLinkData = linkData;
        interActData = this;
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, buyerPositionCode, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                List adInterList = new ArrayList<>();

                adInterList.add(interActData);

                // If receipt arrives while the field is still unassigned, the wrapper is delivered
                // without a media listener.
                if (unifiedInterstitialAD!=null){
                    int adPatternType = unifiedInterstitialAD.getAdPatternType();

                    // Only pattern type 2 gets the media listener, so video callbacks reach
                    // mInterActVideoEventListener for that type alone.
                    if (adPatternType==2){

                        unifiedInterstitialAD.setMediaListener(unifiedInterstitialMediaListener);
                    }
                }

                //通用广告渲染回调
                HandlerAdCallBack.getInstance().interActionAdCallBack(ryInterActionADListener, adInterList, linkData, 100);
            }

            @Override
            public void onVideoCached() {
                //收到视频数据成功
            }

            @Override
            public void onNoAD(AdError adError) {
                // With no dispatch callback or no supplement bean, nothing is reported at all, not
                // even a failure.
                if (adDispatchAdCallback != null && suppleBean != null) {
                    if (linkData.getLinkRequest() != null) {
                        // The SDK error code and message are stored on the link request before the
                        // stage decides what follows.
                        linkData.getLinkRequest().setRequestError(new TPADError(adError.getErrorCode(), adError.getErrorMsg()));

                    }
                    //阶段2、3走补充请求，其余阶段回调失败
                    int currStage = suppleBean.getCurryStage();
                    // Example: stage 3 calls supplementCall(suppleBean, 3) and the listener hears
                    // nothing yet; stage 1 or 4 falls to default, and the listener gets a null
                    // list with code 101.
                    switch (currStage) {
                        case 2:
                            adDispatchAdCallback.supplementCall(suppleBean, 2);
                            break;
                        case 3:
                            adDispatchAdCallback.supplementCall(suppleBean, 3);
                            break;
                        default:
                            HandlerAdCallBack.getInstance().interActionAdCallBack(ryInterActionADListener, null, linkData, 101);
                            break;
                    }
                }
            }

            @Override
            public void onADOpened() {
                //not required

            }

            @Override
            public void onADExposure() {
                if (mInterActEventListener != null) {
                    // Exposure is reported as code 102 and a click as 103, the same codes
                    // NativeData uses for native ads.
                    HandlerAdCallBack.getInstance().interActionStatusAdCallBack(mInterActEventListener, mLinkData, 102);
                }
            }

            @Override
            public void onADClicked() {
                if (mInterActEventListener != null) {
                    HandlerAdCallBack.getInstance().interActionStatusAdCallBack(mInterActEventListener, mLinkData, 103);
                }
            }

            @Override
            public void onADLeftApplication() {
                //not required

            }

            @Override
            public void onADClosed() {
                if (mInterActEventListener != null) {
                    // Close goes straight to the listener rather than through HandlerAdCallBack,
                    // so no link data travels with it.
                    mInterActEventListener.onAdDismiss();
                }
            }
        });
        // Loading starts inside the constructor, so building the object is what issues the
        // request.
        unifiedInterstitialAD.loadAD();
    }


    @Override
    public void setInterActEventListener(InterActEventListener interActEventListener) {
        this.mInterActEventListener = interActEventListener;

        if (interActEventListener != null) {
            // Render success is signalled the moment a non-null listener is attached; there is no
            // separate render step for this ad.
            interActEventListener.onRenderSuccess();
        }

    }

    @Override
    public void showAd(Activity activity) {
        if (unifiedInterstitialAD != null) {
            // The activity argument is not used; the SDK ad was built with the constructor's
            // activity.
            unifiedInterstitialAD.show();
        }

    }

    @Override
    public void showAsPopupWindow(Activity activity) {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showAsPopupWindow();
        }
    }

    @Override
    public void setInterActVideoEventListener(InterActVideoEventListener interActVideoEventListener) {
        // This listener only hears video events when the loaded ad had pattern type 2, since the
        // media listener is attached in that case alone.
        this.mInterActVideoEventListener = interActVideoEventListener;
    }
}
