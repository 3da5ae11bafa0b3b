/*
 * Describes one native ad: getters for its texts, images, price, score, eCPM and video length,
 * plus calls to render it, bind it into a host container, attach event listeners and release it.
 */
package com.valravan.databean;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.event.NativeVideoEventListener;

import java.util.List;

/**
 * One native ad handed to the host by RYNativeADListener.onSuccess.
 */
public interface MateAd {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    double getAppPrice();

    int getAPPScore();

    double getECPM();

    int getImageWidth();

    int getImageHeight();

    int getAdMaterialType();

    int getVideoDuration();

    Drawable getSdkLogo();

    //1 自渲染 2 模板
    int getAdModel();

    View getExpressAdView();

    View bindCustomerAndMainAdView(ViewGroup viewContainer, View view);

    void adRender();

    void destory();

    void setNativeAdEventListener(NativeEventListener nativeEventListener);

    void setVideoADListener(NativeVideoEventListener nativeVideoEventListener);
}
