/*
 * Part of the Kuaishou ad SDK stand-in (the SDK isn't served): the view the SDK shows for a splash,
 * template feed, full-screen or reward ad. It starts when it is attached to a window and ends after
 * its play time. A tap on its creative (the ad's title on the ad's colour, filling the view) is a
 * click on the ad, and a tap on one of its controls (a TextView above the creative, tagged and
 * labelled "skip", "close" or "dislike") is reported by its tag, once; "close" also takes the view
 * off the screen.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class KsAdView extends FrameLayout {

    interface Events {
        void onStart();

        void onClick();

        void onControl(String tag);

        void onEnd();
    }

    private final Events events;
    private final long playMillis;
    private boolean started;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            events.onEnd();
        }
    };

    KsAdView(Context context, String title, long playMillis, final Events events, String... controls) {
        super(context);
        this.events = events;
        this.playMillis = playMillis;
        int gravity = Gravity.TOP | Gravity.END;
        for (final String tag : controls) {
            TextView control = new TextView(context);
            control.setTag(tag);
            control.setText(tag);
            control.setTextColor(Color.WHITE);
            control.setBackgroundColor(Color.DKGRAY);
            control.setPadding(24, 12, 24, 12);
            // The controls float above the creative.
            control.setTranslationZ(1f);
            control.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(GONE);
                    removeCallbacks(end);
                    if ("close".equals(tag) && getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(KsAdView.this);
                    }
                    events.onControl(tag);
                }
            });
            addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
            gravity = Gravity.TOP | Gravity.START;
        }
        TextView creative = new TextView(context);
        creative.setText(title);
        creative.setTextColor(Color.WHITE);
        creative.setBackgroundColor(Color.rgb(255, 80, 0));
        creative.setGravity(Gravity.CENTER);
        creative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        });
        addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started) {
            started = true;
            events.onStart();
            if (playMillis > 0) {
                postDelayed(end, playMillis);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(end);
        super.onDetachedFromWindow();
    }
}
