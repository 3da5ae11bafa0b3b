/*
 * Passes Android lifecycle ON_DESTROY, ON_PAUSE and ON_RESUME events to the InterLifeCycle target
 * given at construction, and writes a debug log line after each call it passes on. It receives
 * events only after being added as an observer to a Lifecycle. If the target is null, each handler
 * does nothing.
 */
package com.valravan.tpartyutils.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.valravan.log.SdkLog;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

/**
 * 利用生命周期以及接口回调来控制当前对象的生命周期
 */
public class LifeCycleUtils implements LifecycleObserver {

    public LifeCycleUtils(InterLifeCycle lifeCycleTarget) {
        this.lifeCycleTarget = lifeCycleTarget;
    }

    private InterLifeCycle lifeCycleTarget;

    /**
     * 生命周期销毁时调用对象的 onDestory 方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (null != lifeCycleTarget) {
            // The debug line is written only after the target's callback returns, so an exception
            // thrown there skips the log.
            lifeCycleTarget.onDestory();
            SdkLog.debugWithLocation("LIFE", "onDestory 被执行");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (null != lifeCycleTarget) {
            lifeCycleTarget.onPause();
            SdkLog.debugWithLocation("LIFE", "onPause 被执行");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (null != lifeCycleTarget) {
            lifeCycleTarget.onResume();
            SdkLog.debugWithLocation("LIFE", "onResume 被执行");
        }
    }

}
