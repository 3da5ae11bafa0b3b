/*
 * Stand-in for the Pangle SDK's splash ad: a view with a Skip button over the creative (sized from
 * the AdSlot's image size). On screen it reports onAdShow and counts down SPLASH_MS to onAdTimeOver;
 * a click on the creative reports onAdClicked, the Skip button onAdSkip.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class TTSplashAd {

    private final LinearLayout view;
    private AdInteractionListener listener;
    private boolean over;

    TTSplashAd(Context context, AdSlot slot) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> end(false));
        view.addView(skip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        View creative = TTAdManager.creative(context, "Splash " + slot.codeId, Color.rgb(0, 90, 160));
        creative.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
        view.addView(creative, new LinearLayout.LayoutParams(slot.imgWidth > 0 ? slot.imgWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                slot.imgHeight > 0 ? slot.imgHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdManager.onAttached(view, () -> {
            if (listener != null) listener.onAdShow(view, 1);
            TTAdManager.post(() -> end(true), TTAdManager.SPLASH_MS);
        });
    }

    private void end(boolean timeOver) {
        if (over) return;
        over = true;
        if (listener == null) return;
        if (timeOver) listener.onAdTimeOver(); else listener.onAdSkip();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
