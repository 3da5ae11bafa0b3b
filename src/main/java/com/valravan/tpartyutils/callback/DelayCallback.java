/*
 * Callback that hands back a delay, which fetchRsaKey uses to reschedule itself.
 */
package com.valravan.tpartyutils.callback;

/**
 * delay请求回调
 */

public interface DelayCallback {
    void onDelay(long delayTime);
}
