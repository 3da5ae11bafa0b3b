/*
 * Holds an HTTP result: a status code defaulting to -1, plus text and byte bodies.
 */
package com.android.reyunsdk.network.http;

public class HttpResponse {
    public int responseCode = -1;
    public String bodyUTF;
    public byte[] body;
}
