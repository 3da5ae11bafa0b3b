/*
 * Base for request bodies; RealCall sets Content-Type from contentType and then streams the bytes
 * through writeTo.
 */
package com.valravan.tpartyutils.http.core.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * What a request sends: its content type and its bytes.
 */
public abstract class RequestBody {

    public abstract String contentType();

    public abstract void writeTo(OutputStream output) throws IOException;
}
