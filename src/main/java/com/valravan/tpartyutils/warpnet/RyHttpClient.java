/*
 * Wraps one shared HttpClient in a lazily created singleton that sends POST and GET requests and
 * routes each response through one of three callback adapters. StringCallBack reads the body as
 * plain text. BytesCallBack decrypts the body with XxteaCipher, using a key chosen from the
 * request headers, then passes the JSON text and its code field to HttpCallBack.
 * ByteCallBackEmptyResponse reports only the HTTP status. The two byte adapters deliver results
 * through adPost on getInstance(), which rebuilds the singleton if cancelAll cleared it. An
 * exception while building or enqueuing a request reaches the caller's error callback with a null
 * request.
 */
package com.valravan.tpartyutils.warpnet;

import android.text.TextUtils;
import android.util.Log;

import com.valravan.adcallback.AdHandler;
import com.valravan.compat.MapCompat;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.log.SdkLog;
import com.valravan.tpartyutils.http.HttpClient;
import com.valravan.tpartyutils.http.request.Headers;
import com.valravan.tpartyutils.http.request.Request;
import com.valravan.tpartyutils.http.core.Response;
import com.valravan.tpartyutils.http.core.callback.DownloadCallBack;
import com.valravan.tpartyutils.http.core.body.BytesBody;
import com.valravan.tpartyutils.http.core.body.StringBody;
import com.valravan.tpartyutils.utils.cipher.XxteaCipher;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RyHttpClient extends AdHandler {

    /**
     * Marked volatile so the double-checked locking below hands other threads a fully constructed
     * instance.
     */
    private volatile static RyHttpClient instance;

    public static RyHttpClient getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building its own client.
        if (instance == null) {
            synchronized (RyHttpClient.class) {
                if (instance == null) {
                    instance = new RyHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Set in the constructor and nulled by cancelAll. Every request method dereferences it inside
     * its try block.
     */
    private HttpClient mHttpNetClient;

    private RyHttpClient() {
        initHttpClient();
    }

    private void initHttpClient() {
        mHttpNetClient = new HttpClient();
    }

    private Request getLogRequest(String url, Map<String, String> map) {
        Map params = MapCompat.newMap();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (map != null && map.size() > 0) {
            params.putAll(map);
        }
        for (Object entry : params.entrySet()) {
        }
        return requestBuilder.build();
    }

    /**
     * Calls shutdownNow on the dispatcher's executor, then clears both the client and the
     * singleton, so the next getInstance() builds a fresh client. A reference kept from before
     * this call has a null client, so its request methods throw inside their try and report
     * through the error callback.
     */
    public void cancelAll() {
        if (mHttpNetClient != null) {
            mHttpNetClient.dispatcher.executor.shutdownNow();
            mHttpNetClient = null;
            instance = null;
        }
    }

    /**
     * Sends params as a UTF-8 string body with a 2-second timeout. StringCallBack reads the
     * response as text without decrypting it.
     */
    public void httpPost(String url, String params, HttpCallBack httpCallBack) {
        try {
            Request request = new Request.Builder()
                    .charset("UTF-8")
                    .method("POST")
                    .body(new StringBody(params))
                    .timeout(2 * 1000)
                    .url(url)
                    .build();
            mHttpNetClient.newCall(request).enqueue(new StringCallBack(request, httpCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (httpCallBack != null)
                httpCallBack.onError(null, e);
        }
    }

    /**
     * Sends a byte body with a 15-second timeout. The response also goes through StringCallBack,
     * so it is read as plain text rather than decrypted.
     */
    public void httpRsaPost(String url, byte[] params, HttpCallBack httpCallBack) {
        try {
            Request request = new Request.Builder()
                    .charset("UTF-8")
                    .method("POST")
                    .body(new BytesBody(params))
                    .timeout(15 * 1000)
                    .url(url)
                    .build();
            Log.e("CALVOMEX", "" + params.length);
            mHttpNetClient.newCall(request).enqueue(new StringCallBack(request, httpCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (httpCallBack != null)
                httpCallBack.onError(null, e);
        }
    }

    public void httpPost(String url, byte[] params, Headers.Builder headers, HttpCallBack httpCallBack) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // The caller's header builder is assigned before build, so those headers travel on the
            // request. BytesCallBack later reads them back to choose the decryption key, for
            // example whether X-Splash is present.
            requestBuilder.headers = headers;
            Request request = requestBuilder
                    .charset("UTF-8")
                    .method("POST")
                    .body(new BytesBody(params))
                    .timeout(15 * 1000)
                    .url(url)
                    .build();
            Log.e("CALVOMEX", "" + params.length);
            // BytesCallBack is the only adapter that decrypts the response body.
            mHttpNetClient.newCall(request).enqueue(new BytesCallBack(request, httpCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (httpCallBack != null)
                httpCallBack.onError(null, e);
        }
    }

    public void httpPostTrack(String url, byte[] params, Headers.Builder headers, HttpCallBack httpCallBack) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.headers = headers;
            Request.Builder trackBuilder = requestBuilder
                    .charset("UTF-8")
                    .method("POST")
                    .body(new BytesBody(params))
                    .timeout(15 * 1000);
            // The track flag is set before url and build, so it is carried into the built request.
            // ByteCallBackEmptyResponse then judges the reply by its status code alone.
            trackBuilder.track = true;
            Request request = trackBuilder.url(url).build();
            Log.e("CALVOMEX", "" + params.length);
            mHttpNetClient.newCall(request).enqueue(new ByteCallBackEmptyResponse(request, httpCallBack));
        } catch (Exception e) {
            SdkLog.error("http error");
            e.printStackTrace();
            if (httpCallBack != null)
                httpCallBack.onError(null, e);
        }
    }

    public void httpGet(String url, String body, HttpCallBack httpCallBack) {
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url);
            Headers.Builder builder = new Headers.Builder();
            builder.add("Connection", "keep-alive");
            // The body argument is sent in the X-Request-Data header instead of as a request body,
            // with a 6-second timeout.
            builder.add("X-Request-Data", body);
            builder.add("X-Request-Version", 1 + "");
            requestBuilder.headers = builder;
            Request request = requestBuilder.timeout(6 * 1000).url(url).build();
            mHttpNetClient.newCall(request).enqueue(new StringCallBack(request, httpCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (httpCallBack != null)
                httpCallBack.onError(null, e);
        }
    }

    public void httpGet(String url, DownloadCallBack downloadCallBack) {
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url);
            Headers.Builder builder = new Headers.Builder();
            builder.add("Connection", "keep-alive");
            builder.add("X-Request-Version", 1 + "");
            requestBuilder.headers = builder;
            Request request = requestBuilder.timeout(6 * 1000).url(url).build();
            // The DownloadCallBack is handed straight to enqueue, so the caller receives the raw
            // Response. Failures before enqueuing go to its onFailure.
            mHttpNetClient.newCall(request).enqueue(downloadCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (downloadCallBack != null)
                downloadCallBack.onFailure(e);
        }
    }

    /**
     * Builds exactly the same request as the download overload of httpGet: keep-alive, version
     * header 1, 6-second timeout.
     */
    public void httpDownPatch(String url, DownloadCallBack downloadCallBack) {
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url);
            Headers.Builder builder = new Headers.Builder();
            builder.add("Connection", "keep-alive");
            builder.add("X-Request-Version", 1 + "");
            requestBuilder.headers = builder;
            Request request = requestBuilder.timeout(6 * 1000).url(url).build();
            mHttpNetClient.newCall(request).enqueue(downloadCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            if (downloadCallBack != null)
                downloadCallBack.onFailure(e);
        }
    }

    /**
     * Reuses the request and callback fields of BytesCallBack but replaces onResponse. The body is
     * never decrypted, and the callback runs on whatever thread delivers the response rather than
     * through adPost.
     */
    static class StringCallBack extends BytesCallBack {

        public StringCallBack(Request request, HttpCallBack httpCallBack) {
            super(request, httpCallBack);
        }

        @Override
        public void onFailure(Exception e) {
            if (httpCallBack != null)
                httpCallBack.onError(request, e);
        }

        @Override
        public void onResponse(Response response) {
            //按字符串读取响应，这里不做解密
            String stringBody = response.string();
            if (notNull(httpCallBack)) {
                // Stays -1 when the body is not JSON or has no code. For example, {"code":0}
                // yields 0, while plain text ok leaves -1. onSuccess is called in both cases.
                int code = -1;
                try {
                    JSONObject jsonObject = new JSONObject(stringBody);
                    if (jsonObject.opt("code") != null) {
                        code = (int) jsonObject.opt("code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (httpCallBack != null) {
                    httpCallBack.onSuccess(request, stringBody, code);
                }

            }

        }
    }

    static class BytesCallBack implements DownloadCallBack {

        /**
         * Read by the subclasses and by the posted runnable; may be null, in which case every
         * result is dropped.
         */
        HttpCallBack httpCallBack;

        Request request;


        public boolean notNull(HttpCallBack httpCallBack) {
            return httpCallBack != null;
        }

        public BytesCallBack(Request request, HttpCallBack httpCallBack) {
            this.request = request;
            this.httpCallBack = httpCallBack;
        }

        @Override
        public void onFailure(Exception e) {
            if (notNull(httpCallBack)) {
                httpCallBack.onError(request, e);
            }
        }

        @Override
        public void onResponse(Response response) {
            // A null response produces no callback at all.
            if (response != null) {
                String key = "";
                // Decides the key by looking at the headers recorded on the request: an X-Splash
                // header selects EncryptConfig.encryptKey, otherwise the stored "encrypt"
                // preference is used, defaulting to an empty string.
                Map<String, List<String>> headerMap = request.headers.values;
                if (headerMap != null && headerMap.containsKey("X-Splash")) {
                    key = EncryptConfig.encryptKey;
                    SdkLog.error("开屏解密使用的公钥随机数 ：");
                } else {
                    key = ProviderPrefs.getString("encrypt", "");
                    SdkLog.error("解密使用的公钥随机数 ：");
                }
                // response.bytes() is read here and read again in the check below.
                final byte[] decrypted = XxteaCipher.decrypt(response.bytes(), key);
                // When the body has data but decryption yields null, EncryptConfig.encrypt is
                // cleared and the error is reported at once, without posting. When both are null,
                // control falls through and the posted runnable reports the error instead.
                if (decrypted == null && response.bytes() != null) {
                    if (httpCallBack != null) {
                        if (EncryptConfig.encrypt != null) {
                            EncryptConfig.encrypt = null;
                        }
                        SdkLog.error("重定向或配比请求 返回二进制有数据 秘钥解析失败 解析秘钥为:");
                        httpCallBack.onError(request, new Exception());
                    }
                    return;
                }
                // Everything from here on, JSON parsing and the success or error call, runs
                // through adPost on the singleton rather than on the calling thread.
                getInstance().adPost(new Runnable() {
                    @Override
                    public void run() {
                        if (notNull(httpCallBack)) {
                            if (decrypted != null) {
                                try {
                                    String result = new String(decrypted, "UTF-8");
                                    // Empty decrypted text is treated as an error. Text that fails
                                    // JSON parsing throws into the catch below, which also calls
                                    // onError.
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int code = -1;
                                        if (jsonObject.opt("code") != null) {
                                            code = (int) jsonObject.opt("code");
                                        }
                                        httpCallBack.onSuccess(request, result, code);
                                    } else {
                                        httpCallBack.onError(request, new Exception());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    httpCallBack.onError(request, e);
                                }
                            } else {
                                // Reached only when both the decrypted bytes and the raw body were
                                // null.
                                httpCallBack.onError(request, new Exception("解析数据失败"));
                            }
                        }
                    }
                });
            }
        }
    }

    //不解析响应体，只按状态码回调
    static class ByteCallBackEmptyResponse extends BytesCallBack {

        public ByteCallBackEmptyResponse(final Request request, HttpCallBack httpCallBack) {
            super(request, httpCallBack);
        }

        /**
         * Ignores the body. Only status 200 counts as success, and onSuccess receives a null body.
         * Any other status, such as 201 or 404, reaches onError with that code in the message. A
         * null response produces no callback.
         */
        @Override
        public void onResponse(final Response response) {
            if (response != null) {
                getInstance().adPost(new Runnable() {
                    @Override
                    public void run() {
                        // Catches exceptions thrown by the caller's own callbacks, so they are
                        // reported through onError instead of escaping from the posted runnable.
                        try {
                            if (notNull(httpCallBack)) {
                                if (response.code == HttpURLConnection.HTTP_OK) {
                                    if (httpCallBack != null)
                                        httpCallBack.onSuccess(request, null, response.code);
                                } else {
                                    if (httpCallBack != null)
                                        httpCallBack.onError(request, new Exception("net work exception code " + response.code));
                                }
                            }
                        } catch (Exception e) {
                            if (httpCallBack != null)
                                httpCallBack.onError(request, e);
                        }
                    }
                });
            }
        }
    }
}
