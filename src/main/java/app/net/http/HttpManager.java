/*
 * Singleton entry point that turns a URL into a request and hands it to the client's dispatcher.
 * The request uses the builder's default method, two fixed headers and a timeout of 6000. It is
 * wrapped in a call and a task together with the caller's callback, then submitted to the
 * dispatcher's executor. Any exception while building or submitting is printed and not rethrown,
 * and this method makes no callback for it.
 */
package app.net.http;

import app.net.base.HttpBaseManager;
import app.net.dispatch.HttpDispatcher;
import app.net.dispatch.call.HttpCall;
import app.net.dispatch.call.HttpCallback;
import app.net.dispatch.call.HttpTask;
import app.net.request.HttpHeaders;
import app.net.request.HttpRequest;

public class HttpManager extends HttpBaseManager {

    /**
     * volatile is needed for the double-checked locking below, so other threads never see a partly
     * built instance.
     */
    public volatile static HttpManager instance;
    public HttpClient client = new HttpClient();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from creating two instances.
                if (instance == null) instance = new HttpManager();
            }
        }
        return instance;
    }

    public void enqueue(String str, HttpCallback HttpCallback) {
        try {
            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
            if (str == null) {
                // This exception is caught just below, so a null URL leaves the caller with only a
                // printed stack trace.
                throw new NullPointerException("url can not be null");
            } else {
                builder.url = str;
                HttpHeaders.HeaderBuilder headerBuilder = new HttpHeaders.HeaderBuilder();
                headerBuilder.addHeader("Connection", "keep-alive");
                headerBuilder.addHeader("X-Request-Version", "1");
                builder.headers = headerBuilder;
                // This value overrides the builder's default of 13000.
                builder.timeout = 6000;
                if (builder.timeout <= 0) {
                    builder.timeout = 13000;
                }
                builder.url = str;
                HttpRequest request = new HttpRequest(builder, null);
                HttpCall call = client.newCall(request);
                // A task is created only when the call has none yet, so each call carries exactly
                // one task bound to this callback.
                if (call.task == null) {
                    call.task = new HttpTask(call.client, call.request, HttpCallback);
                }
                HttpDispatcher dispatcher = call.client.dispatcher;
                HttpTask task = call.task;
                // Submission returns at once, and the response is handled on the executor's
                // threads, not on the caller's thread.
                dispatcher.executor.submit(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
