package com.valravan.tpartyutils.http.core.interceptor;

/**
 * The client's interceptor chain; no interceptor is installed.
 */
public final class Interceptors {
}
