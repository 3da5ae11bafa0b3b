/*
 * Base for per-request callbacks. It keeps the host's listener, typed by T, fixed for the life of
 * one request, while subclasses decide how each supplement result is handled.
 */
package com.valravan.adcallback;

import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.ADListener;

/**
 * Carries the host's listener through one ad request. supplementCall is told to start the next
 * supplement round (codes 2 and 3) or to end the request (code 4).
 */
public abstract class ABDispatchAdCallback<T extends ADListener> {
    private final T adListener;

    public ABDispatchAdCallback(T adListener) {
        this.adListener = adListener;
    }

    public T getAdlistener() {
        return adListener;
    }

    public abstract void supplementCall(SuppleBean suppleBean, int code);
}
