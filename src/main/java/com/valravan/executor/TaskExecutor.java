/*
 * Offers a lazily created process-wide instance that runs submitted Runnables one at a time, in
 * submission order, on one background thread; execute returns without waiting for the task.
 */
package com.valravan.executor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * @description 任务执行管理
 */

public class TaskExecutor {
    /**
     * Must stay volatile for the double-checked locking in getInstance, so no thread sees the
     * reference before the constructor's writes are visible.
     */
    public static volatile TaskExecutor instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 599, new Class[0], TaskExecutor.class);
        if (result.isSupported) {
            return (TaskExecutor) result.result;
        } else {
            if (instance == null) {
                // Re-checking inside the class lock makes racing first calls create only one
                // TaskExecutor; later calls skip the lock via the outer check.
                synchronized (TaskExecutor.class) {
                    if (instance == null) {
                        instance = new TaskExecutor();
                    }
                }
            }
            return instance;
        }
    }

    public final void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 600, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        } else {
            if (this.singleThreadExecutor == null) {
                this.singleThreadExecutor = Executors.newSingleThreadExecutor();
            }

            // All tasks share one worker thread, so a long-running task delays every task queued
            // after it.
            this.singleThreadExecutor.execute(runnable);
        }
    }
}
