/*
 * Adapts one express template ad from the SDK to AbsMateAd; the SDK draws the content itself.
 * adRender starts rendering, and getExpressAdView returns the rendered view resized to viewAdWidth
 * and viewAdHeight from the base. setNativeAdEventListener installs an SDK listener that sends
 * show and click events through HandlerAdCallBack with codes 102 and 103. The same listener turns
 * render failures into ADError objects. destory destroys the SDK ad and clears the link data.
 */
package com.valravan.toutiao.nativead;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.AbsMateAd;
import com.valravan.error.ADError;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

/**
 * 自定义原生模板数据
 */
public class NativeTempData extends AbsMateAd{

    private TTNativeExpressAd mTtNativeExpressAd;

    private LinkData mLinkData;

    /**
     * Package-private; the template style and sizes go to the AbsMateAd base through
     * setImageAndViewW_H.
     */
    NativeTempData(TTNativeExpressAd ttNativeExpressAd,LinkData linkData,String templateStyle, float viewWidth, float viewHeight,float imgWidth,float imgHeight) {
        this.mTtNativeExpressAd = ttNativeExpressAd;
        this.mLinkData = linkData;

        setImageAndViewW_H(templateStyle,viewWidth,viewHeight,imgWidth,imgHeight);
    }

    @Override
    public int getAdModel() {
        return 2;
    }

    @Override
    public View getExpressAdView() {
        View expressView=null;
        if (mTtNativeExpressAd!=null&&mTtNativeExpressAd.getExpressAdView()!=null) {
            expressView = mTtNativeExpressAd.getExpressAdView();
            // Each call sets the view's layout size again from viewAdWidth and viewAdHeight held
            // by the base.
            setViewContainerParams(expressView,this.viewAdWidth,this.viewAdHeight);
        }
        return expressView;
    }

    @Override
    public void adRender() {
        if (mTtNativeExpressAd!=null) {
            mTtNativeExpressAd.render();
        }
    }


    @Override
    public void setNativeAdEventListener(final NativeEventListener nativeAdEventListener) {
        // The SDK listener is installed only when the ad, the listener and the link data all
        // exist. Otherwise the call does nothing, and no show, click or render event is delivered.
        if (mTtNativeExpressAd!=null&&nativeAdEventListener!=null&&mLinkData!=null) {
            this.mTtNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    // Passes this object as the ad, so callers can tell which template ad was
                    // clicked.
                    HandlerAdCallBack.getInstance().nativeStatusAdCallBack(nativeAdEventListener,mLinkData,103,NativeTempData.this);
                }

                @Override
                public void onAdShow(View view, int i) {
                    HandlerAdCallBack.getInstance().nativeStatusAdCallBack(nativeAdEventListener,mLinkData,102,NativeTempData.this);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    ADError adError;
                    // A null or empty message is replaced with code -1 and a generic message. For
                    // example, a failure with code 5 and an empty message reaches the listener as
                    // -1.
                    if (!TextUtils.isEmpty(msg)){
                        adError = new ADError(code,msg);
                    }else {
                        adError = new ADError(-1,"未知错误");
                    }
                    nativeAdEventListener.onADError(adError);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                }
            });
        }
    }

    @Override
    public void destory() {
        if (mTtNativeExpressAd!=null){
            // Destroys the SDK ad; the link data is cleared in every case.
            this.mTtNativeExpressAd.destroy();
        }
        mLinkData = null;
    }
}
