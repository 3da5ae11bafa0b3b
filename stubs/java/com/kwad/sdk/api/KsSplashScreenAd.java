/*
 * Stand-in for the Kuaishou ad SDK's splash ad (the SDK isn't served): its view shows for
 * SHOW_MILLIS once it is on screen (onAdShowStart, then onAdShowEnd), a tap on it is a click and
 * its "skip" control skips it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    static final long SHOW_MILLIS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    private final String name;

    KsSplashScreenAd(KsScene scene) {
        name = scene.adName(0);
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return new KsAdView(context, name, SHOW_MILLIS, new KsAdView.Events() {
            @Override
            public void onStart() {
                listener.onAdShowStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onControl(String tag) {
                listener.onSkippedAd();
            }

            @Override
            public void onEnd() {
                listener.onAdShowEnd();
            }
        }, "skip");
    }
}
