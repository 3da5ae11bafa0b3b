/*
 * Creates calls for requests. Each client builds one Dispatcher thread pool and one Interceptors
 * instance when it is constructed, and newCall pairs the client with a Request in a RealCall
 * unless a Robust hot patch answers first.
 */
package com.valravan.tpartyutils.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.tpartyutils.http.core.Dispatcher;
import com.valravan.tpartyutils.http.core.call.Call;
import com.valravan.tpartyutils.http.core.call.RealCall;
import com.valravan.tpartyutils.http.core.interceptor.Interceptors;
import com.valravan.tpartyutils.http.request.Request;

import java.net.Proxy;

public final class HttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Dispatcher dispatcher;
    /**
     * Stays null unless a caller assigns it.
     */
    public Proxy proxy;
    private Interceptors interceptors;

    public HttpClient() {
        this.dispatcher = new Dispatcher();
        this.interceptors = new Interceptors();
    }

    public final Call newCall(Request request) {
        // PatchProxy lets a loaded hot patch replace this method: when isSupported is true its
        // result is the call, otherwise each invocation makes a fresh RealCall for this client and
        // request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 287, new Class[]{Request.class}, Call.class);
        return result.isSupported ? (Call)result.result : new RealCall(this, request);
    }
}
