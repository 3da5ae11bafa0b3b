package com.valravan.listener;

import com.valravan.error.ADError;

/**
 * 开屏广告回调
 */
public interface RYSplashADListener extends ADListener {

    /**
     * 广告点击回调
     */
    void adClicked();

    /**
     * 广告加载成功
     */
    void adLoadSuccess();

    /**
     * 广告展示回调
     */
    void adExposure();


    /**
     * 广告剩余时间
     *
     * @param skipShowTime SKIP显示时间
     */
    void adTick(long skipShowTime);

    /**
     * 广告关闭回调
     */
    void adDismissed();

    /**
     * 错误回调
     */
    @Override
    void adError(ADError adError);

}
