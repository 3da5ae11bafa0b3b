/*
 * Gives the host a banner's view to place and lets it attach an event listener; adDestory releases
 * the banner.
 */
package com.valravan.databean.cusview;

import android.view.View;

import com.valravan.listener.event.BannerEventListener;

/**
 * One banner handed to the host by RYBannerADListener.onLoadSuccess.
 */
public interface BannerAd {
    View getBannerView();

    void setBannerEventListener(BannerEventListener bannerEventListener);

    void adDestory();
}
