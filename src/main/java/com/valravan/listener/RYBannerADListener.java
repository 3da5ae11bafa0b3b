package com.valravan.listener;

import com.valravan.databean.cusview.BannerAd;

import java.util.List;

/**
 *
 * Banner广告回调
 */
public interface RYBannerADListener extends ADListener {

    /**
     * 当Banner广告加载成功时回调
     */
    void onLoadSuccess(List<BannerAd> banners);



}
