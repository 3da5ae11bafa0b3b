/*
 * Reports a server call's outcome: requestResult with the reply text and its code,
 * requestErrorCode with a TPADError.
 */
package com.valravan.tpartyutils.warpnet.wrapper;

import com.valravan.tpartyutils.error.TPADError;

/**
 * A server call's result: the reply and its code, or the error.
 */
public interface InternetResult {

    void requestResult(String result, int code);

    void requestErrorCode(TPADError error);
}
