/*
 * Request body that sends a string as UTF-8 text; the declared content type always names UTF-8,
 * the same encoding writeTo uses.
 */
package com.valravan.tpartyutils.http.core.body;

import java.io.IOException;
import java.io.OutputStream;

public class StringBody extends RequestBody {
    private final String content;

    public StringBody(String content) {
        this.content = content;
    }

    @Override
    public String contentType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        output.write(content.getBytes("UTF-8"));
    }
}
