/*
 * Sizes a thread pool from the processor count when constructed and exposes it as the public
 * executor for running work.
 */
package com.valravan.tpartyutils.http.core;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int cpuCount;
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long keepAliveSeconds;
    private final int maxRequests;
    public ExecutorService executor;

    public Dispatcher() {
        this.cpuCount = Runtime.getRuntime().availableProcessors();
        this.corePoolSize = this.cpuCount + 1;
        // With 4 processors the core size is 5 and the maximum is 9; threads above the core count
        // exit after 10 idle seconds.
        this.maxPoolSize = 2 * this.cpuCount + 1;
        this.keepAliveSeconds = 10L;
        this.maxRequests = 128;
        // The LinkedBlockingQueue has no capacity bound, so once corePoolSize threads are busy new
        // tasks wait in the queue rather than starting extra threads up to maxPoolSize.
        this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }
}
