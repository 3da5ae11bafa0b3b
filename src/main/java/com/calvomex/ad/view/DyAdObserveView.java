/*
 * Provides a plain View that draws nothing of its own and lets an ad layout learn when it has
 * actually been drawn. Every window, detach, layout and click hook is logged through SdkManager
 * before or after calling the superclass. dispatchDraw calls VisibilityListener.onViewShown the
 * first time it runs while a listener is set. The shown flag is public and nothing here resets it,
 * so each instance gives this notice at most once unless outside code clears the flag.
 */
package com.calvomex.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.SdkManager;

public class DyAdObserveView extends View {
    public VisibilityListener listener;
    public boolean shown;

    public DyAdObserveView(@NonNull Context context) {
        this(context, null);
    }

    public DyAdObserveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Fixed 200 by 200 pixel layout parameters are set at construction, so a parent that adds
        // this view without its own params uses that size.
        setLayoutParams(new ViewGroup.LayoutParams(200, 200));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SdkManager.getInstance().log("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkManager.getInstance().log("onDetachedFromWindow");
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        SdkManager.getInstance().log("onWindowVisibilityChanged" + visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        SdkManager.getInstance().log("onWindowFocusChanged" + hasWindowFocus);
    }


    @Override
    public boolean callOnClick() {
        SdkManager.getInstance().log("callOnClick");
        return super.callOnClick();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        SdkManager.getInstance().log("onFinishTemporaryDetach");
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        SdkManager.getInstance().log("onStartTemporaryDetach");
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SdkManager.getInstance().log("dispatchDraw");
        // The listener is told only once, on the first draw
        if (listener != null && !shown) {
            // The flag is set before the callback, so a draw that happens inside onViewShown does
            // not notify a second time.
            shown = true;
            listener.onViewShown();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        SdkManager.getInstance().log("onLayout");
    }

    /**
     * A listener set after the first draw is still notified on the next draw, because shown flips
     * only once a listener exists.
     */
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public interface VisibilityListener {
        void onViewShown();
    }
}
