/*
 * Contract for objects notified of pause, resume and destroy events.
 */
package com.valravan.tpartyutils.utils.inter;

public interface InterLifeCycle {
    /**
     * 暂停
     */
    void onPause();

    /**
     * 唤醒
     */
    void onResume();

    /**
     * 毁灭
     */
    void onDestory();
}
