/*
 * Holds a proxy and one dispatcher that is shared by every call this client creates. newCall pairs
 * a request with this client but does not start it.
 */
package app.net.http;

import app.net.dispatch.HttpDispatcher;
import app.net.dispatch.call.HttpCall;
import app.net.request.HttpRequest;

import java.net.Proxy;

public final class HttpClient {
    public Proxy proxy;
    public HttpDispatcher dispatcher = new HttpDispatcher();

    public HttpCall newCall(HttpRequest request){
        return new HttpCall(this, request);
    }
}
