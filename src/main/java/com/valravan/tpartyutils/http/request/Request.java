/*
 * Describes one HTTP request and builds it through Request.Builder, which starts with GET, UTF-8,
 * a 13000 timeout and an empty Headers.Builder. build derives a body from the Tags when none was
 * set, then the private constructor copies each builder field into the public fields of the
 * Request. Most builder setters first let a Robust hot patch replace them and return the builder
 * for chaining, but timeout has no patch hook.
 */
package com.valravan.tpartyutils.http.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.tpartyutils.http.core.body.FormBody;
import com.valravan.tpartyutils.http.core.body.MultipartBody;
import com.valravan.tpartyutils.http.core.body.RequestBody;

public final class Request {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String charset;
    public RequestBody body;
    public int timeout;
    public String label;
    public Headers headers;
    public String method;
    public String url;
    public int retries;
    public boolean followRedirects;
    public Tags tags;

    private Request(Request.Builder builder) {
        this.url = builder.url;
        Headers.Builder headersBuilder = builder.headers;
        // Headers come from a patchable build step on the header builder; without a patch the
        // Headers wraps the builder's map directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], headersBuilder, Headers.Builder.changeQuickRedirect, false, 300, new Class[0], Headers.class);
        this.headers = result.isSupported ? (Headers)result.result : new Headers(headersBuilder, (byte)0);
        this.method = builder.method;
        this.tags = builder.tags;
        this.body = builder.body;
        this.charset = builder.charset;
        this.timeout = builder.timeout;
        this.label = builder.label;
        this.retries = builder.retries;
        this.followRedirects = builder.followRedirects;
    }

    /**
     * Entry point used by build; the byte argument only sets it apart from the private
     * constructor.
     */
    Request(Request.Builder builder, byte unused) {
        this(builder);
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        /**
         * Public so callers add headers through it directly; the constructor turns it into the
         * request's Headers.
         */
        public Headers.Builder headers;
        private String method;
        public boolean followRedirects;
        /**
         * Stays null unless assigned; build only derives a body from tags when this is non-null.
         */
        private Tags tags;
        private String charset;
        private int timeout;
        private RequestBody body;
        private String label;
        private int retries;
        public boolean track;

        public Builder() {
            this.method = "GET";
            this.charset = "UTF-8";
            this.timeout = 13000;
            this.headers = new Headers.Builder();
        }

        public final Request.Builder url(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 301, new Class[]{String.class}, Request.Builder.class);
            if (result.isSupported) {
                return (Request.Builder)result.result;
            } else {
                // A null URL is rejected here, when it is set, not when the request is built.
                if (url == null) {
                    throw new NullPointerException("url can not be null");
                }
                this.url = url;
                return this;
            }
        }

        public final Request.Builder charset(String charset) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{charset}, this, changeQuickRedirect, false, 302, new Class[]{String.class}, Request.Builder.class);
            if (result.isSupported) {
                return (Request.Builder)result.result;
            } else {
                this.charset = charset;
                return this;
            }
        }

        public final Request.Builder method(String method) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 303, new Class[]{String.class}, Request.Builder.class);
            if (result.isSupported) {
                return (Request.Builder)result.result;
            } else {
                // Stored as given with no check or case change, so null or "post" pass through.
                this.method = method;
                return this;
            }
        }

        public final Request.Builder timeout(int timeout) {
            this.timeout = timeout;
            // Zero or negative values fall back to the default: timeout(0) and timeout(-5) both
            // store 13000.
            if (this.timeout <= 0) {
                this.timeout = 13000;
            }

            return this;
        }

        public final Request.Builder body(RequestBody body) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 305, new Class[]{RequestBody.class}, Request.Builder.class);
            if (result.isSupported) {
                return (Request.Builder)result.result;
            } else {
                this.body = body;
                return this;
            }
        }

        public final Request build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 307, new Class[0], Request.class);
            if (result.isSupported) {
                return (Request)result.result;
            } else {
                // without an explicit body, build one from the tags: multipart when files are attached
                if (this.body == null && this.tags != null) {
                    // Any non-null files map, even an empty one, selects multipart; a body set
                    // through body() always wins and the tags are then ignored.
                    if (this.tags.files != null) {
                        this.body = new MultipartBody(this.tags, this.charset);
                    } else {
                        this.body = new FormBody(this.tags, this.charset);
                    }
                }

                // If both body and tags are null, the request is built with a null body.
                return new Request(this, (byte)0);
            }
        }
    }
}
