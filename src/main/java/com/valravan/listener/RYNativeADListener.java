package com.valravan.listener;

import com.valravan.databean.MateAd;

import java.util.List;

/**
 *
 * 原生广告回调
 */
public interface RYNativeADListener extends ADListener {

    /**
     * 当原生广告加载成功时回调
     */
    void onSuccess(List<MateAd> data);


}
