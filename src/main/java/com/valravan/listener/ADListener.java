package com.valravan.listener;

import com.valravan.error.ADError;

/**
 * 广告回调接口
 */
public interface ADListener {

    /**
     * 广告失败回调
     */
    void adError(ADError adError);

}
