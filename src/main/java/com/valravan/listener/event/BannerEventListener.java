/*
 * Callbacks for one banner's exposure, clicks, closing and render result; a failed render reports
 * a message and a code.
 */
package com.valravan.listener.event;

import android.view.View;

/**
 * Events of one banner (BannerAd).
 */
public interface BannerEventListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onRenderSuccess(View view);

    void onRenderFail(String msg, int code);
}
