/*
 * Wraps one listener for one URL and logs each outcome before passing it on.
 */
package com.welvolio.tracking.utils;

import com.welvolio.tracking.common.CommonUtil;
import com.welvolio.tracking.sdk.SDKConst;

import java.util.Arrays;

/**
 * Hands a TCP reply on as the HTTPS way gives it: the body without the CRLF that ends each reply.
 */
public class TrackingHttpListenerProxy implements SDKHttp.ISDKHttpListener {

    private final SDKHttp.ISDKHttpListener listener;
    private final String url;

    public TrackingHttpListenerProxy(SDKHttp.ISDKHttpListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, byte[] body) {
        CommonUtil.logi(SDKConst.TAG, "<======= reply from api: " + url);
        // Drops the last two bytes, so a 12-byte body ending in CR and LF arrives as 10 bytes; a
        // body shorter than 2 bytes makes copyOf throw NegativeArraySizeException.
        listener.onSuccess(code, Arrays.copyOf(body, body.length - 2));
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        CommonUtil.logi(SDKConst.TAG, "<======= failed api: " + url + " " + msg);
        // Failures are passed on unchanged.
        listener.onFailure(e, msg);
    }
}
