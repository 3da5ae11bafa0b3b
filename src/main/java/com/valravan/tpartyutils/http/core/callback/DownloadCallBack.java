/*
 * RealCall closes the response body right after onResponse returns, so implementers must read it
 * within that method.
 */
package com.valravan.tpartyutils.http.core.callback;

import com.valravan.tpartyutils.http.core.Response;

/**
 * Told of a call's outcome on the worker thread: the response (any status) or the failure.
 */
public interface DownloadCallBack {

    void onResponse(Response response);

    void onFailure(Exception e);
}
