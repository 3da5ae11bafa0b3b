/*
 * Lets the host attach event and video listeners to one interstitial, then show it in a given
 * Activity, either as a normal display or as a popup window.
 */
package com.valravan.databean.cusview;

import android.app.Activity;

import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.InterActVideoEventListener;

/**
 * One interstitial handed to the host by RYInterActionADListener.onSuccess.
 */
public interface InterActAd {
    void setInterActEventListener(InterActEventListener interActEventListener);

    void setInterActVideoEventListener(InterActVideoEventListener interActVideoEventListener);

    void showAd(Activity activity);

    void showAsPopupWindow(Activity activity);
}
