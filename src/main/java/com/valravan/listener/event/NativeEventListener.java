/*
 * Callbacks a native ad fires when it is exposed, clicked or fails; failures arrive as an ADError.
 */
package com.valravan.listener.event;

import com.valravan.error.ADError;

/**
 * Exposure, click and error of one native ad (MateAd).
 */
public interface NativeEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(ADError adError);
}
