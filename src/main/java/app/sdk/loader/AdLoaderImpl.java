/*
 * Turns a JSON reply string into splash, native or reward video ad objects and hands them to the
 * caller's listener. Each load method parses adJson with JsonBeanParser into an AdResponse, checks
 * for code 20000, and then either builds the ad type or reports an AdError. Native loading sends
 * the parsed response through toNativeAds, which first merges the request's extras into the ad
 * data with prepareAd. The class has no fields, so separate load calls share no state.
 */
package app.sdk.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.callback.OnceErrorListener;
import app.ad.errorcode.AdErrorCode;
import app.sdk.helper.JsonBeanParser;
import app.sdk.helper.SdkHelper;
import app.ad.nativead.NativeAdImpl;
import app.ad.splash.SplashAdImpl;
import app.ad.video.RewardVideoAdImpl;
import app.sdk.error.AdError;
import app.sdk.model.AdData;
import app.sdk.model.AdResponse;

import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.AdLoader.RewardVideoAdListener;
import com.calvomex.ad.export.AdLoader.NativeAdListener;
import com.calvomex.ad.export.AdLoader.SplashListener;
import com.calvomex.ad.export.AdRequest;
import com.calvomex.ad.export.DyNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every load method reads the adJson argument as a JSON AdResponse body, not as a lookup key. Its
 * outcomes differ: an empty adJson, JSON that does not parse, a code other than 20000, and success
 * with no data each give a different error.
 */
public class AdLoaderImpl implements AdLoader {

    @Override
    public void loadSplashAd(AdRequest request, Activity activity, String adJson,
                             ViewGroup container, SplashListener listener, long timeout) {
        // Splash errors go through this wrapper. The native and reward video loaders call their
        // listener directly and skip it when it is null.
        OnceErrorListener onceErrorListener = new OnceErrorListener(listener);
        AdError error;
        // TextUtils.isEmpty is true for both null and "", so either one goes to the final else and
        // reports AD_REQUEST_NO_MATERIAL_ERROR.
        if (!TextUtils.isEmpty(adJson)) {
            AdResponse adResponse = JsonBeanParser.parseObject(AdResponse.class, adJson);
            // A null parse result means adJson was not usable as an AdResponse. That case is
            // reported as AD_REQUEST_NO_REOURCE_ERROR.
            if (adResponse == null) {
                onceErrorListener.onError(new AdError(AdErrorCode.AD_REQUEST_NO_REOURCE_ERROR));
            } else if (adResponse.getCode() != 20000) {
                // Forwards the reply's own code and message unchanged.
                onceErrorListener.onError(new AdError(adResponse.getCode(), adResponse.getMessage()));
            } else {
                AdData adData = adResponse.getData();
                if (adData != null) {
                    // The splash counts down adData's duration once its image is drawn.
                    new SplashAdImpl(activity, container, adResponse).load(onceErrorListener, timeout);
                } else {
                    // NO_ADS is passed as its code and message pair, so this AdError is built the
                    // same way as a server-side failure.
                    AdErrorCode noAds = AdErrorCode.NO_ADS;
                    error = new AdError(noAds.code, noAds.message);
                    onceErrorListener.onError(error);
                }
            }
        } else {
            onceErrorListener.onError(new AdError(AdErrorCode.AD_REQUEST_NO_MATERIAL_ERROR));
        }
    }

    @Override
    public void loadNativeAd(AdRequest adRequest, String adJson, NativeAdListener listener) {
        // Same three checks as the splash path, but each callback is skipped when listener is
        // null, so a null listener makes the load do nothing visible.
        if (!TextUtils.isEmpty(adJson)) {
            AdResponse adResponse = JsonBeanParser.parseObject(AdResponse.class, adJson);
            if (adResponse == null) {
                if (listener != null) {
                    listener.onError(new AdError(AdErrorCode.AD_REQUEST_NO_REOURCE_ERROR));
                }
            } else if (adResponse.getCode() != 20000) {
                if (listener != null) {
                    listener.onError(new AdError(adResponse.getCode(), adResponse.getMessage()));
                }
            } else {
                // No null check of the ad data is made here; on code 20000 the listener always
                // gets onNativeAdLoad, and an empty list means toNativeAds failed.
                if (listener != null) {
                    // toNativeAds takes a list, so the single response is wrapped in a one-element
                    // list.
                    List<AdResponse> arrayList = new ArrayList<>();
                    arrayList.add(adResponse);
                    List<DyNativeAd> adList = toNativeAds(adRequest, arrayList);
                    listener.onNativeAdLoad(adList);
                }
            }
        } else if (listener != null) {
            listener.onError(new AdError(AdErrorCode.AD_REQUEST_NO_MATERIAL_ERROR));
        }
    }

    /**
     * Builds at most one ad, from the first response only, and ignores any later entries. An
     * exception from prepareAd, the NativeAdImpl constructor or SdkHelper.validate is printed and
     * yields an empty list, so a response that fails validation is never added. A null list also
     * gives an empty list, never null.
     */
    private List<DyNativeAd> toNativeAds(AdRequest adRequest, List<AdResponse> response) {
        ArrayList<DyNativeAd> arrayList = new ArrayList<>();
        if (response != null) {
            try {
                if (response.size() <= 0) {
                    return arrayList;
                }
                Iterator<AdResponse> iterator = response.iterator();
                if (!iterator.hasNext()) {
                    return arrayList;
                }
                AdResponse adResponse = iterator.next();
                // prepareAd edits the response's data in place before the ad object is built from
                // it.
                prepareAd(adRequest, adResponse);
                NativeAdImpl nativeAd = new NativeAdImpl(adResponse);
                SdkHelper.validate(adResponse.getData());
                // Reached only if validate returned without throwing.
                arrayList.add(nativeAd);
            } catch (Exception ex2) {
                ex2.printStackTrace();
                return arrayList;
            }
        }
        return arrayList;
    }

    @Override
    public void loadRewardVideoAd(AdRequest adRequest, String adJson, RewardVideoAdListener listener) {
        if (!TextUtils.isEmpty(adJson)) {
            AdResponse adResponse = JsonBeanParser.parseObject(AdResponse.class, adJson);
            if (adResponse == null) {
                if (listener != null) {
                    listener.onError(new AdError(AdErrorCode.AD_REQUEST_NO_REOURCE_ERROR));
                }
                return;
            } else if (adResponse.getCode() != 20000) {
                if (listener != null) {
                    listener.onError(new AdError(adResponse.getCode(), adResponse.getMessage()));
                }
                return;
            }
            // With a null listener, a good reply is parsed and then dropped, and no ad object is
            // created.
            if (listener != null) {
                AdData adData = adResponse.getData();
                if (adData != null) {
                    // A reward video that plays in DyVideoActivity.
                    listener.onRewardVideoAdLoad(new RewardVideoAdImpl(adResponse));
                } else {
                    AdErrorCode noAds = AdErrorCode.NO_ADS;
                    listener.onError(new AdError(noAds.code, noAds.message));
                }
            }
        } else if (listener != null) {
            listener.onError(new AdError(AdErrorCode.AD_REQUEST_NO_MATERIAL_ERROR));
        }
    }

    /**
     * Does nothing unless the request carries extras; they are added to the ad data's extras as
     * strings.
     */
    private void prepareAd(AdRequest adRequest, AdResponse adResponse) {
        if (adRequest != null && adRequest.getExtras() != null) {
            AdData data = adResponse.getData();
            // getData() must not be null here; null data throws NullPointerException, which
            // toNativeAds catches.
            if (data.extras == null) {
                data.extras = new HashMap<>();
            }
            for (Map.Entry<String, Object> entry : adRequest.getExtras().entrySet()) {
                // Values become strings through String.valueOf, so 3 becomes "3" and null becomes
                // "null"; a request key equal to one already in the JSON extras overwrites it.
                data.extras.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }
}
