/*
 * Callbacks for one interstitial's display and rendering; a failed render reports a text message
 * and a numeric code.
 */
package com.valravan.listener.event;

/**
 * Events of one interstitial (InterActAd).
 */
public interface InterActEventListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onRenderSuccess();

    void onRenderFail(String msg, int code);
}
