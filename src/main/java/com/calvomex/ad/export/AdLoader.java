/*
 * Declares the entry point for loading three ad formats, each reporting back through its own
 * listener instead of a return value. Every call takes an AdRequest and a JSON string. The splash
 * call also needs an Activity, a container view and a timeout, and its listener has onTimeout as a
 * third outcome besides a loaded FullScreenAd or an AdError.
 */
package com.calvomex.ad.export;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import app.sdk.error.AdError;

import java.util.List;

public interface AdLoader {

    void loadSplashAd(AdRequest request, Activity activity, String adJson, ViewGroup adContent, SplashListener listener, long timeout);

    void loadRewardVideoAd(AdRequest request, String adJson, RewardVideoAdListener listener);

    void loadNativeAd(AdRequest request, String adJson, NativeAdListener listener);

    interface NativeAdListener {

        @MainThread
        void onNativeAdLoad(@NonNull List<DyNativeAd> ads);

        @MainThread
        void onError(AdError error);
    }

    interface RewardVideoAdListener {
        @MainThread
        void onError(AdError error);

        @MainThread
        void onRewardVideoAdLoad(RewardVideoAd ad);
    }

    interface SplashListener {
        @MainThread
        void onError(AdError error);

        @MainThread
        void onSplashAdLoad(@NonNull FullScreenAd ad);

        @MainThread
        void onTimeout();
    }
}
