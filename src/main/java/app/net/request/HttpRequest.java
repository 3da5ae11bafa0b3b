/*
 * Copies every setting from a RequestBuilder into public fields and turns the header builder into
 * HttpHeaders at construction. By default the builder gives GET, UTF-8, a timeout of 13000 and an
 * empty header builder.
 */
package app.net.request;

import app.net.dispatch.response.HttpResponseListener;

public final class HttpRequest {
    public String url;
    public HttpResponseListener listener;
    public String method;
    public String charset;
    public boolean followRedirects;
    public int retryCount;
    public int timeout;
    public HttpHeaders headers;
    public String tag;

    public HttpRequest(RequestBuilder builder, ResponseOptions responseOptions ){
        this.url = builder.url;
        // builder.headers must not be null here. The no-argument builder supplies one, so only a
        // caller that clears it gets an exception.
        this.headers = builder.headers.build();
        this.method = builder.method;
        this.listener = builder.listener;
        this.charset = builder.charset;
        this.timeout = builder.timeout;
        this.tag = builder.tag;
        this.retryCount = builder.retryCount;
        this.followRedirects = builder.followRedirects;
    }

    public void release() {
    }

    public static final class RequestBuilder {

        public HttpHeaders.HeaderBuilder headers;
        public String method = "GET";
        public String charset;
        public boolean followRedirects;
        public String tag;
        public HttpResponseListener listener;
        /**
         * retryCount and followRedirects keep Java's defaults, 0 and false, unless a caller sets
         * them.
         */
        public int retryCount;
        public int timeout;
        public String url;

        public RequestBuilder() {
            charset = "UTF-8";
            timeout = 13000;
            headers = new HttpHeaders.HeaderBuilder();
        }
    }


}
