package com.valravan.listener;

import com.valravan.listener.obj.FullScreenVideo;

/**
 * 全屏视频广告回调
 */


public interface RYFullScreenADListener extends ADListener {

    /**
     * 当全屏视频缓存加载成功时回调
     */
    void onLoadSuccess(FullScreenVideo fullScreenVideo);

}
