/*
 * Forwards an ad click to the listener when one is given; with a null listener the call does
 * nothing.
 */
package app.ad.click;

import android.view.View;

import app.ad.listener.AdClickListener;

/**
 * Hands a click on an ad's view to its listener.
 */
public class ClickHelper {

    public static void dispatchClick(View view, AdClickListener listener) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
