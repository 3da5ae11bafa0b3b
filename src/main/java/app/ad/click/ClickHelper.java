package app.ad.click;

import android.view.View;

import app.ad.listener.AdCloseListener;

/**
 * Hands a click on an ad's view to its listener.
 */
public class ClickHelper {

    public static void dispatchClick(View view, AdCloseListener listener) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
