/*
 * Reports one request's outcome: onSuccess with the reply text and code, onError with the
 * exception.
 */
package com.valravan.tpartyutils.warpnet;

import com.valravan.tpartyutils.http.request.Request;

/**
 * A request's reply (text and its "code") or its failure.
 */
public interface HttpCallBack {

    void onSuccess(Request request, String response, int code);

    void onError(Request request, Exception e);
}
