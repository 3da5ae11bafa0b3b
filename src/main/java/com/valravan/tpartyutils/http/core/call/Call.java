package com.valravan.tpartyutils.http.core.call;

import com.valravan.tpartyutils.http.core.callback.DownloadCallBack;

/**
 * One request, run once.
 */
public interface Call {

    /**
     * Runs the request on the client's dispatcher and tells the callback there.
     */
    void enqueue(DownloadCallBack callBack);
}
