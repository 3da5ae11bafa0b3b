/*
 * Stand-in for the Pangle SDK's express (template) ad, used for template native, banner and
 * interaction ads. Its view is sized from the AdSlot's express size (dp); render fills it and
 * reports onRenderSuccess (onRenderFail for a code id whose template fails). Once rendered and on
 * screen it reports onAdShow, a click on it onAdClicked; with a slide interval it moves on to its
 * next creative every interval (a new show). showInteractionExpressAd puts it over the activity's
 * content with a Close button, which reports onAdDismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TTNativeExpressAd {

    private final Context context;
    private final String name;
    private final boolean failsRender;
    private final float width, height;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private int slideMs, creative;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, int index, boolean failsRender) {
        this.context = context;
        this.name = "Express ad " + slot.codeId + " #" + index;
        this.failsRender = failsRender;
        this.width = slot.expressWidth;
        this.height = slot.expressHeight;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? TTAdManager.px(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? TTAdManager.px(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
    }

    public void render() {
        TTAdManager.post(() -> {
            if (destroyed) return;
            if (failsRender) {
                if (listener != null) listener.onRenderFail(view, "template render failed", TTAdManager.ERROR_RENDER);
                return;
            }
            fill();
            if (listener != null) listener.onRenderSuccess(view, width, height);
            TTAdManager.onAttached(view, this::shown);
        }, 0);
    }

    private void fill() {
        view.removeAllViews();
        view.addView(TTAdManager.creative(context, name + (creative > 0 ? " / " + creative : ""),
                creative % 2 == 0 ? Color.rgb(0, 120, 90) : Color.rgb(170, 90, 0)));
    }

    private void shown() {
        if (destroyed) return;
        if (listener != null) listener.onAdShow(view, 1);
        if (slideMs > 0) {
            TTAdManager.post(() -> {
                if (destroyed) return;
                creative++;
                fill();
                shown();
            }, slideMs);
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void setSlideIntervalTime(int intervalMs) {
        this.slideMs = intervalMs;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionExpressAd(Activity activity) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.argb(160, 0, 0, 0));
        box.setClickable(true);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        Runnable remove = TTAdManager.overlay(activity, box);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            remove.run();
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        box.addView(close);
        box.addView(view);
    }

    public void destroy() {
        destroyed = true;
        view.removeAllViews();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
