/*
 * Bound to the main looper, so every runnable passed to adPost runs on the UI thread.
 */
package com.valravan.adcallback;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts results to the main thread.
 */
public class AdHandler extends Handler {

    public AdHandler() {
        super(Looper.getMainLooper());
    }

    public void adPost(Runnable runnable) {
        post(runnable);
    }
}
