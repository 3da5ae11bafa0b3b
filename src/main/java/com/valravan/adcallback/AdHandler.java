package com.valravan.adcallback;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers listener and HTTP results on the main thread, whichever thread posts them.
 */
public class AdHandler extends Handler {
    public AdHandler() {
        super(Looper.getMainLooper());
    }

    public void adPost(Runnable runnable) {
        post(runnable);
    }
}
