/*
 * Banner ad object for the platform's BannerAd contract that supplies no view of its own:
 * getBannerView returns null, the event listener is only stored, and destroying it does nothing.
 */
package com.valravan.ryad.banner;

import android.view.View;

import com.valravan.databean.cusview.BannerAd;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class BannerData implements BannerAd{


    private BannerEventListener mBannerEventListener;
    private LinkData mLinkData;


    @Override
    public View getBannerView() {
        return null;
    }


    @Override
    public void setBannerEventListener(BannerEventListener eventListener) {
        this.mBannerEventListener = eventListener;
    }


    @Override
    public void adDestory() {

    }
}
