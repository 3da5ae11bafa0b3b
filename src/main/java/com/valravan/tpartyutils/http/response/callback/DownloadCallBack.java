package com.valravan.tpartyutils.http.response.callback;

/**
 * The same callback under the package its download callers import.
 */
public interface DownloadCallBack extends com.valravan.tpartyutils.http.core.callback.DownloadCallBack {
}
