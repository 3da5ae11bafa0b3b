package com.calvomex.ad.export;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import lib.sdk.core.error.SdkError;

import java.util.List;

public interface AdLoader {

    void loadSplashAd(AdRequest request, Activity activity, String placeId, ViewGroup adContent, SplashListener listener, long timeout);

    void loadInterstitialAd(AdRequest request, String placementId, InterstitialListener listener);

    void loadNativeAd(AdRequest request, String placementId, NativeAdListener listener);

    interface NativeAdListener {

        @MainThread
        void onNativeAdLoad(@NonNull List<DyNativeAd> ads);

        @MainThread
        void onError(SdkError error);
    }

    interface InterstitialListener {
        @MainThread
        void onError(SdkError error);
    }

    interface SplashListener {
        @MainThread
        void onError(SdkError error);
    }
}
