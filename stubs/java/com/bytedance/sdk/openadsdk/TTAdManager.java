/*
 * Stand-in for the Pangle (toutiao) SDK's ad manager (the SDK isn't served). Its data is the table
 * below: the code ids it serves and the kind of ad each one is. createAdNative's loads build their
 * ads from the AdSlot (code id, count, sizes) and answer on the main thread; a code id the table
 * doesn't hold for that kind ends in onError(ERROR_NO_AD, ..).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTAdManager {

    static final int ERROR_NO_AD = 20001;
    static final int ERROR_RENDER = 20002;
    /** How long a video plays, a splash counts down and a video takes to cache, in ms. */
    static final long VIDEO_MS = 15000, SPLASH_MS = 5000, CACHE_MS = 300;

    /** code id -> kind (feed:<image mode>: 3 large image, 4 group, 5 video; express:fail renders fail). */
    private static final Map<String, String> CODES = new HashMap<>();

    static {
        CODES.put("ttsplash", "splash");
        CODES.put("ttfeed-image", "feed:3");
        CODES.put("ttfeed-group", "feed:4");
        CODES.put("ttfeed-video", "feed:5");
        CODES.put("tttemplate", "express");
        CODES.put("tttemplate-broken", "express:fail");
        CODES.put("ttbanner", "banner");
        CODES.put("ttinteraction", "interaction");
        CODES.put("ttfullscreen", "fullscreen");
        CODES.put("ttreward", "reward");
    }

    final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) {
                // The timeout argument is ignored and onTimeout is never called in this stub,
                // unlike the Pangle SDK, which calls onTimeout when the splash load runs past that
                // timeout.
                String kind = kind(slot, "splash");
                post(() -> {
                    if (kind == null) l.onError(ERROR_NO_AD, noAd(slot)); else l.onSplashAdLoad(new TTSplashAd(context, slot));
                }, 0);
            }

            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener l) {
                String kind = kind(slot, "feed");
                post(() -> {
                    if (kind == null) {
                        l.onError(ERROR_NO_AD, noAd(slot));
                        return;
                    }
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, slot.adCount); i++) {
                        ads.add(new TTFeedAd(context, slot, i, Integer.parseInt(kind.substring(5))));
                    }
                    l.onFeedAdLoad(ads);
                }, 0);
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
                loadExpress(context, slot, "express", l);
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
                loadExpress(context, slot, "banner", l);
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) {
                loadExpress(context, slot, "interaction", l);
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
                String kind = kind(slot, "fullscreen");
                post(() -> {
                    if (kind == null) {
                        l.onError(ERROR_NO_AD, noAd(slot));
                        return;
                    }
                    l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
                    post(l::onFullScreenVideoCached, CACHE_MS);
                }, 0);
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
                String kind = kind(slot, "reward");
                post(() -> {
                    if (kind == null) {
                        l.onError(ERROR_NO_AD, noAd(slot));
                        return;
                    }
                    l.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                    post(l::onRewardVideoCached, CACHE_MS);
                }, 0);
            }
        };
    }

    private static void loadExpress(Context context, AdSlot slot, String want, TTAdNative.NativeExpressAdListener l) {
        String kind = kind(slot, want);
        post(() -> {
            if (kind == null) {
                l.onError(ERROR_NO_AD, noAd(slot));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot, i, kind.endsWith(":fail")));
            }
            l.onNativeExpressAdLoad(ads);
        }, 0);
    }

    /** The table's kind for the slot's code id, or null when it doesn't serve that kind there. */
    private static String kind(AdSlot slot, String want) {
        String kind = slot == null ? null : CODES.get(slot.codeId);
        return kind != null && kind.split(":")[0].equals(want) ? kind : null;
    }

    private static String noAd(AdSlot slot) {
        return "no ad for code id " + (slot == null ? null : slot.codeId);
    }

    static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** The creative a view shows: a solid colour with its name on it. */
    static TextView creative(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Puts box over the activity's content (the SDK's own screens: the interaction ad, the video
     * player) and returns the Runnable that takes it away again.
     */
    static Runnable overlay(Activity activity, View box) {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return () -> content.removeView(box);
    }

    static int px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Runs r once, on the main thread's next turn after the view is on screen (attached to a window). */
    static void onAttached(View view, Runnable r) {
        if (view.isAttachedToWindow()) {
            post(r, 0);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(r, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
