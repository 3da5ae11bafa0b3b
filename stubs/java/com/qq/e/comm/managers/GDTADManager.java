/*
 * Stand-in for the GDT (Tencent) ad SDK, which isn't served: its GDTADManager, plus the stand-in's
 * shared parts. The stand-in serves the position ids listed in the class-path file
 * gdt/positions.properties (position id = ad pattern: 1 image and text, 2 video, 3 three images,
 * 4 large image); a request before initWith, or for a position id the file doesn't list, gets an
 * AdError. It builds each ad from what the caller asks for, answers on the main thread, and fires
 * show, click and close when the host shows, clicks or closes the ad's view. It fetches nothing.
 */
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.util.Properties;

public class GDTADManager {

    /** Stand-in: how long a video ad plays and a splash ad stays, in ms. */
    public static final long VIDEO_MILLIS = 5000L;

    private static final GDTADManager INSTANCE = new GDTADManager();
    private Properties positions;
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    /** Stand-in: the ad pattern the data gives a position id, or 0 when it can't be served. */
    public synchronized int patternOf(String posId) {
        if (positions == null) {
            positions = new Properties();
            try (InputStream in = GDTADManager.class.getResourceAsStream("/gdt/positions.properties")) {
                if (in != null) {
                    positions.load(in);
                }
            } catch (Exception ignored) {
            }
        }
        String pattern = appId == null || posId == null ? null : positions.getProperty(posId);
        return pattern == null ? 0 : Integer.parseInt(pattern.trim());
    }

    /** Stand-in: the error for a position id that can't be served. */
    public AdError noAd(String posId) {
        return appId == null ? new AdError(4001, "GDT SDK not initialized")
                : new AdError(4004, "no ad for position id " + posId);
    }

    /** Stand-in: runs the SDK's answer on the main thread. */
    public void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Stand-in: the ad's view, a plain labelled block; a click on it is the ad's click. */
    public View creative(Context context, String posId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("GDT ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1E5AA8);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * Stand-in: the ad's view after a close button; the button takes the whole out of its parent,
     * then runs onClose.
     */
    public LinearLayout closable(Context context, String posId, int orientation, View.OnClickListener onClick,
                                 final Runnable onClose) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                    onClose.run();
                }
            }
        });
        layout.addView(close);
        layout.addView(creative(context, posId, onClick), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return layout;
    }

    /** Stand-in: shows a full-screen ad over the activity's content. */
    public View showOver(Activity activity, String posId, View.OnClickListener onClick, Runnable onClose) {
        View ad = closable(activity, posId, LinearLayout.VERTICAL, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ad;
    }
}
