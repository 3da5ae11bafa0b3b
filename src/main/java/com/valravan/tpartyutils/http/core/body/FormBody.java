/*
 * Request body that writes the Tags' name and value pairs as a URL-encoded form, encoding each
 * name and value and the final bytes with the given charset.
 */
package com.valravan.tpartyutils.http.core.body;

import com.valravan.tpartyutils.http.request.Tags;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The tags' names and values, URL-encoded.
 */
public class FormBody extends RequestBody {
    private final Tags tags;
    private final String charset;

    public FormBody(Tags tags, String charset) {
        this.tags = tags;
        this.charset = charset;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=" + charset;
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Tags.Tag, String> entry : tags.names.entrySet()) {
            // An ampersand goes before every pair except the first, so two tags give a=1&b=2; an
            // empty map writes zero bytes.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only tags.names is read, so any files in the Tags are left out of a form body.
            sb.append(URLEncoder.encode(entry.getKey().name, charset)).append('=').append(URLEncoder.encode(entry.getValue(), charset));
        }
        output.write(sb.toString().getBytes(charset));
    }
}
