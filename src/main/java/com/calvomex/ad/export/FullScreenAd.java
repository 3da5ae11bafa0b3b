/*
 * Exposes a full-screen ad whose show, click, skip and time-over events go to one settable
 * listener.
 */
package com.calvomex.ad.export;

public interface FullScreenAd {

    void setFullScreenListener(FullScreenListener fullScreenListener);

    interface FullScreenListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();
    }
}
