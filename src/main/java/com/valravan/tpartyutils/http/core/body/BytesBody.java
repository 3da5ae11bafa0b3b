/*
 * Request body that writes a byte array unchanged, typed application/octet-stream; the array is
 * stored by reference and written whole on each writeTo.
 */
package com.valravan.tpartyutils.http.core.body;

import java.io.IOException;
import java.io.OutputStream;

public class BytesBody extends RequestBody {
    private final byte[] bytes;

    public BytesBody(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String contentType() {
        return "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        output.write(bytes);
    }
}
