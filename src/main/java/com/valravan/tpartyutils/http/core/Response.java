/*
 * Wraps an HTTP status code, header map and body stream, and turns the body into a String or a
 * byte array on demand. string and bytes each read the stream to its end, cache the result in
 * their own field and close the stream in a finally block, so the first of them called on a
 * response consumes the body. Both methods, and closeBody, first let a Robust hot patch replace
 * them.
 */
package com.valravan.tpartyutils.http.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.tpartyutils.http.core.body.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Response {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public InputStream body;
    private byte[] bodyBytes;
    private Map<String, List<String>> headers;
    private String bodyString;
    private String charsetName;
    public int contentLength;

    public Response(int code, InputStream body, Map<String, List<String>> headers, String charsetName, int contentLength) {
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.charsetName = charsetName;
        this.contentLength = contentLength;
    }

    private void closeBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 322, new Class[0], Void.TYPE);
        if (!result.isSupported) {
            IoUtils.closeQuietly(this.body);
        }
    }

    public final String string() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 320, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // Only the first call reads; later calls return the cached string without touching the
            // stream.
            if (this.bodyString == null) {
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    while(true) {
                        int read = this.body.read();
                        if (read == -1) {
                            // Decodes with the charset name given at construction; an unknown name
                            // raises UnsupportedEncodingException, which is an IOException and is
                            // caught below.
                            this.bodyString = new String(output.toByteArray(), this.charsetName);
                            break;
                        }

                        output.write(read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    this.closeBody();
                }
            }

            return this.bodyString;
        }
    }

    public final byte[] bytes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 321, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[])result.result;
        } else {
            // bytes does not reuse bodyString, so after string has run it reads the same stream
            // again after closeBody.
            if (this.bodyBytes == null) {
                try {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    while(true) {
                        int read = this.body.read();
                        if (read == -1) {
                            this.bodyBytes = output.toByteArray();
                            break;
                        }

                        output.write(read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    this.closeBody();
                }
            }

            return this.bodyBytes;
        }
    }
}
