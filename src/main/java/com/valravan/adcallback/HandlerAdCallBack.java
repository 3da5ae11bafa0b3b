/*
 * Routes ad events from the SDK's loaders to listeners supplied by the app, chosen by an integer
 * code, and records the same events through NetWrapper, TrackingHelper and SdkLog. The load
 * callbacks for splash, native, banner, full-screen, interaction and reward ads wrap their work in
 * a Runnable and post it through one lazily built AdHandler, while the status callbacks run
 * directly on the caller's thread. Load results that carry a LinkData are gated by
 * checkLinkDataRepeat, which removes the request id from CounterStore, so the first callback to
 * find an id pending is the one that reaches the listener. Native, full-screen and reward
 * successes that lose that check are stored in AdMaterialCached instead of being delivered.
 * Exposure and click share the exposed and clicked flags on LinkAction. Every public method first
 * offers its call to PatchProxy and skips its own body when the returned result reports
 * isSupported.
 */
package com.valravan.adcallback;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.counter.CounterStore;
import com.valravan.databean.MateAd;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.log.SdkLog;
import com.valravan.matecache.AdMaterialCached;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.loghub.bean.link.LinkRequest;
import com.valravan.tpartyutils.utils.TPUtils;
import com.valravan.tpartyutils.warpnet.wrapper.NetWrapper;
import com.valravan.tracking.TrackingHelper;

import java.util.List;

/**
 * Keeps one instance per process through InstanceHolder, and that instance shares a single
 * AdHandler across all load callbacks.
 */
public class HandlerAdCallBack {
    /**
     * Static hook that every PatchProxy.proxy call in the outer class reads; each anonymous
     * Runnable below declares its own field with this name, which shadows this one inside that
     * Runnable's run().
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so construction
     * is lazy, and JVM class initialisation builds it exactly once even under concurrent first
     * calls.
     */
    private static final class InstanceHolder {
        private static final HandlerAdCallBack INSTANCE = new HandlerAdCallBack();
    }

    /**
     * Returns the PatchProxy result when it reports isSupported; otherwise returns the holder's
     * single instance.
     */
    public static HandlerAdCallBack getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13, new Class[0], HandlerAdCallBack.class);
        if (proxyResult.isSupported) {
            return (HandlerAdCallBack) proxyResult.result;
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that InstanceHolder is the only place an instance is created.
     */
    private HandlerAdCallBack() {
    }

    /**
     * volatile so that a thread which reads a non-null handler outside the lock in getHandler also
     * sees a fully constructed AdHandler, under the Java memory model.
     */
    private volatile AdHandler handler;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the handler exists,
     * and the inner test under the AdHandler.class lock stops two threads that both saw null from
     * each building a handler.
     */
    public AdHandler getHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14, new Class[0], AdHandler.class);
        if (proxyResult.isSupported) {
            return (AdHandler) proxyResult.result;
        }
        if (handler == null) {
            synchronized (AdHandler.class) {
                if (handler == null) {
                    handler = new AdHandler();
                }
            }
        }
        return handler;
    }


    /**
     * Posts the splash event to the shared handler and returns at once. A null listener drops the
     * event before anything is posted, so none of the logging or URL uploads run either. Code 100
     * leads to adLoadSuccess, 101 to adError, 102 to adExposure, 103 to adClicked, 104 to
     * adDismissed, 105 to adTick and 107 to a timeout adError; any other code, 106 included, does
     * nothing.
     */
    public void splashAdCallBack(final RYSplashADListener splashADListener, final LinkData linkData, final int code) {
        if (PatchProxy.proxy(new Object[]{splashADListener, linkData, new Integer(code)}, this, changeQuickRedirect, false, 15, new Class[]{RYSplashADListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported || splashADListener == null) {
            return;
        }
        getHandler().adPost(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // code, linkData and the listener are final captures, so run() sees the values
                // from the time of the call even though it executes later on the handler.
                switch (code) {
                    case 100:
                        if (linkData != null) {
                            // Records one material on the request before delivery;
                            // getLinkRequest() is dereferenced here without a null test.
                            linkData.getLinkRequest().setRequestSuccessMaterialNum("1");
                            String requestId = linkData.getLinkConstant().requestId;
                            // Only an id still pending in CounterStore gets adLoadSuccess. For
                            // splash, a result whose id was already consumed or never registered
                            // is simply not delivered and nothing is cached. Example: id "a"
                            // pending, first 100 removes it and notifies; a second 100 for "a"
                            // notifies nobody, yet the URL upload and access log below still run.
                            if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                                splashADListener.adLoadSuccess();
                            }
                            // The resource URLs are uploaded whether or not the listener was told.
                            NetWrapper.upTosspAdStatus(linkData.getLinkRequest().getResUrls());
                        } else {
                            // With no LinkData there is no id to check, so the listener is always
                            // told.
                            splashADListener.adLoadSuccess();
                        }
                        SdkLog.debug("log info : accessPlatform log splash success");
                        // Runs for both branches, so linkData may be null when it is passed here.
                        NetWrapper.trackAccessPlatformLog(linkData, "1");
                        return;
                    case 101:
                        // Defaults apply when no request error is attached: errorCode stays -1 and
                        // errorMessage stays null, which sends the check below to AD_OTHER_ERROR.
                        int errorCode = -1;
                        String errorMessage = null;
                        String requestId = "";
                        if (linkData != null) {
                            LinkRequest linkRequest = linkData.getLinkRequest();
                            if (linkRequest != null && linkRequest.getRequestError() != null) {
                                errorCode = linkRequest.getRequestError().getErrorCode();
                                errorMessage = linkRequest.getRequestError().getErrorMessage();
                            }
                            requestId = linkData.getLinkConstant().requestId;
                        }
                        // With linkData null, requestId stays "", which TextUtils.isEmpty makes
                        // checkLinkDataRepeat treat as not pending, so no adError is sent at all;
                        // only a pending id yields one error.
                        if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                            // An empty message overrides any errorCode: code 5 with message ""
                            // gives AD_OTHER_ERROR, while code 5 with message "bad" gives
                            // ADError(5, "bad").
                            if (TextUtils.isEmpty(errorMessage)) {
                                splashADListener.adError(new ADError(ADErrorCode.AD_OTHER_ERROR));
                                return;
                            }
                            splashADListener.adError(new ADError(errorCode, errorMessage));
                            return;
                        }
                        return;
                    case 102:
                        SdkLog.debug("log info : splash exposure");
                        // The exposure log is sent before the null test, so it also runs when
                        // linkData is null.
                        NetWrapper.trackExposureLog(linkData, "splash", "", "", "");
                        if (linkData != null) {
                            // Setting exposed to 1 is what the click branch below requires before
                            // it marks clicked and uploads click URLs.
                            linkData.getLinkAction().exposed = 1;
                            NetWrapper.upTosspAdStatus(linkData.getLinkAction().urls);
                            TrackingHelper.reportAdShow(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId, "1");
                        }
                        splashADListener.adExposure();
                        return;
                    case 103:
                        // A click with no recorded exposure on this LinkData still reaches
                        // adClicked, but it skips the clicked flag, the click URL upload and
                        // reportAdClick.
                        if (linkData != null && linkData.getLinkAction().exposed == 1) {
                            linkData.getLinkAction().clicked = 1;
                            NetWrapper.upTosspAdStatus(linkData.getLinkClick().urls);
                            TrackingHelper.reportAdClick(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId);
                        }
                        splashADListener.adClicked();
                        return;
                    case 104:
                        splashADListener.adDismissed();
                        return;
                    case 105:
                        // Always passes the fixed value 10000L; no remaining time is measured
                        // here.
                        splashADListener.adTick(10000L);
                        return;
                    case 107:
                        // The timeout error bypasses checkLinkDataRepeat, so it can reach the
                        // listener even after a success or error for the same request.
                        splashADListener.adError(new ADError(ADErrorCode.AD_REQUEST_TIMEOUT));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    // Returns false and consumes the key while it is still pending in the counter store; true otherwise.
    private boolean checkLinkDataRepeat(String adKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adKey}, this, changeQuickRedirect, false, 26, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Calls reset when the counters map is null so that the containsKey call below has a map
        // to read.
        if (CounterStore.getInstance() != null && CounterStore.getInstance().counters == null) {
            CounterStore.getInstance().reset();
        }
        // An empty key or one not in the map counts as already handled and returns true without
        // changing the map.
        if (TextUtils.isEmpty(adKey) || !CounterStore.getInstance().counters.containsKey(adKey)) {
            return true;
        }
        // Removing the key makes the check one-shot: with "r1" present, the first call removes it
        // and returns false, and any second call for "r1" returns true.
        CounterStore.getInstance().counters.remove(adKey);
        return false;
    }

    /**
     * Same posting and gating as the splash callback, but only codes 100, 101 and 107 act; 102,
     * 103 and every other code fall to default and do nothing here.
     */
    public void nativeAdCallBack(final RYNativeADListener nativeADListener, final List<MateAd> nativeADDataRef, final LinkData linkData, final int code) {
        if (PatchProxy.proxy(new Object[]{nativeADListener, nativeADDataRef, linkData, new Integer(code)}, this, changeQuickRedirect, false, 16, new Class[]{RYNativeADListener.class, List.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported || nativeADListener == null) {
            return;
        }
        getHandler().adPost(new Runnable() {
            // Shadows the outer static hook, so the PatchProxy call in run() reads this Runnable's
            // own field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                switch (code) {
                    case 100:
                        if (linkData != null) {
                            linkData.getLinkRequest().setRequestSuccessMaterialNum("1");
                            String requestId = linkData.getLinkConstant().requestId;
                            // If the key was still pending, the list goes to the listener.
                            // Otherwise it is not delivered: it is stored in the native material
                            // cache under linkConstant.positionId instead.
                            if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                                nativeADListener.onSuccess(nativeADDataRef);
                            } else {
                                AdMaterialCached.getInstance().nativeHashMap.put(linkData.getLinkConstant().positionId, nativeADDataRef);
                            }
                            NetWrapper.upTosspAdStatus(linkData.getLinkRequest().getResUrls());
                        } else {
                            // Without LinkData nothing is cached, and the list always goes to
                            // onSuccess.
                            nativeADListener.onSuccess(nativeADDataRef);
                        }
                        SdkLog.debug("log info :accessPlatform log reward success");
                        // Access logging runs after either branch, including when the list was
                        // cached rather than delivered.
                        NetWrapper.trackAccessPlatformLog(linkData, "1");
                        return;
                    case 101:
                        int errorCode = -1;
                        String errorMessage = null;
                        String requestId = "";
                        if (linkData != null) {
                            LinkRequest linkRequest = linkData.getLinkRequest();
                            if (!(linkRequest == null || linkRequest.getRequestError() == null)) {
                                errorCode = linkRequest.getRequestError().getErrorCode();
                                errorMessage = linkRequest.getRequestError().getErrorMessage();
                            }
                            requestId = linkData.getLinkConstant().requestId;
                        }
                        // Same one-shot gate as the splash path: a null linkData leaves the id
                        // empty, so no error is delivered.
                        if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                nativeADListener.adError(new ADError(ADErrorCode.AD_OTHER_ERROR));
                                return;
                            }
                            nativeADListener.adError(new ADError(errorCode, errorMessage));
                            return;
                        }
                        return;
                    case 107:
                        // The timeout is delivered without the request-id check.
                        nativeADListener.adError(new ADError(ADErrorCode.AD_REQUEST_TIMEOUT));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Banner load callback with the same structure as native, except that a success whose id is
     * not pending is neither delivered nor cached, and no debug line is logged.
     */
    public void bannerAdCallBack(final RYBannerADListener bannerADListener, final List<BannerAd> nativeADDataRef, final LinkData linkData, final int code) {
        if (PatchProxy.proxy(new Object[]{bannerADListener, nativeADDataRef, linkData, new Integer(code)}, this, changeQuickRedirect, false, 17, new Class[]{RYBannerADListener.class, List.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported || bannerADListener == null) {
            return;
        }
        getHandler().adPost(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                switch (code) {
                    case 100:
                        if (linkData != null) {
                            linkData.getLinkRequest().setRequestSuccessMaterialNum("1");
                            String requestId = linkData.getLinkConstant().requestId;
                            // When the id has already been consumed, the banner list is dropped
                            // here; only the URL upload and access log still run.
                            if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                                bannerADListener.onLoadSuccess(nativeADDataRef);
                            }
                            NetWrapper.upTosspAdStatus(linkData.getLinkRequest().getResUrls());
                        } else {
                            bannerADListener.onLoadSuccess(nativeADDataRef);
                        }
                        // Also runs when linkData is null.
                        NetWrapper.trackAccessPlatformLog(linkData, "1");
                        return;
                    case 101:
                        int errorCode = -1;
                        String errorMessage = null;
                        String requestId = "";
                        if (linkData != null) {
                            LinkRequest linkRequest = linkData.getLinkRequest();
                            if (!(linkRequest == null || linkRequest.getRequestError() == null)) {
                                errorCode = linkRequest.getRequestError().getErrorCode();
                                errorMessage = linkRequest.getRequestError().getErrorMessage();
                            }
                            requestId = linkData.getLinkConstant().requestId;
                        }
                        // The error is delivered only when the request id is still pending;
                        // AD_OTHER_ERROR replaces an empty message.
                        if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                bannerADListener.adError(new ADError(ADErrorCode.AD_OTHER_ERROR));
                                return;
                            }
                            bannerADListener.adError(new ADError(errorCode, errorMessage));
                            return;
                        }
                        return;
                    case 107:
                        // The timeout is delivered without the request-id check.
                        bannerADListener.adError(new ADError(ADErrorCode.AD_REQUEST_TIMEOUT));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Full-screen load callback; codes 100, 101 and 107 act, as in the native path, with the
     * lost-check video going to fullScreenHashMap.
     */
    public void fullScreenAdCallBack(final RYFullScreenADListener fullScreenADListener, final FullScreenVideo fullScreenVideo, final LinkData linkData, final int code) {
        if (PatchProxy.proxy(new Object[]{fullScreenADListener, fullScreenVideo, linkData, new Integer(code)}, this, changeQuickRedirect, false, 18, new Class[]{RYFullScreenADListener.class, FullScreenVideo.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported || fullScreenADListener == null) {
            return;
        }
        getHandler().adPost(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                switch (code) {
                    case 100:
                        if (linkData != null) {
                            linkData.getLinkRequest().setRequestSuccessMaterialNum("1");
                            String requestId = linkData.getLinkConstant().requestId;
                            // Same rule as native: a consumed or unknown key sends the video to
                            // fullScreenHashMap under linkConstant.positionId rather than to the listener.
                            if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                                fullScreenADListener.onLoadSuccess(fullScreenVideo);
                            } else {
                                AdMaterialCached.getInstance().fullScreenHashMap.put(linkData.getLinkConstant().positionId, fullScreenVideo);
                            }
                            NetWrapper.upTosspAdStatus(linkData.getLinkRequest().getResUrls());
                        } else {
                            // Without LinkData the video always goes to onLoadSuccess and nothing
                            // is cached.
                            fullScreenADListener.onLoadSuccess(fullScreenVideo);
                        }
                        NetWrapper.trackAccessPlatformLog(linkData, "1");
                        return;
                    case 101:
                        int errorCode = -1;
                        String errorMessage = null;
                        String requestId = "";
                        if (linkData != null) {
                            LinkRequest linkRequest = linkData.getLinkRequest();
                            if (!(linkRequest == null || linkRequest.getRequestError() == null)) {
                                errorCode = linkRequest.getRequestError().getErrorCode();
                                errorMessage = linkRequest.getRequestError().getErrorMessage();
                            }
                            requestId = linkData.getLinkConstant().requestId;
                        }
                        // The error is delivered only when the request id is still pending; with
                        // linkData null it is never delivered.
                        if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                fullScreenADListener.adError(new ADError(ADErrorCode.AD_OTHER_ERROR));
                                return;
                            }
                            fullScreenADListener.adError(new ADError(errorCode, errorMessage));
                            return;
                        }
                        return;
                    case 107:
                        // The timeout is delivered without the request-id check.
                        fullScreenADListener.adError(new ADError(ADErrorCode.AD_REQUEST_TIMEOUT));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Interaction load callback; like banner, a success whose request id is not pending is dropped
     * rather than cached.
     */
    public void interActionAdCallBack(final RYInterActionADListener interActionADListener, final List<InterActAd> interActAdArrayList, final LinkData linkData, final int code) {
        if (PatchProxy.proxy(new Object[]{interActionADListener, interActAdArrayList, linkData, new Integer(code)}, this, changeQuickRedirect, false, 20, new Class[]{RYInterActionADListener.class, List.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported || interActionADListener == null) {
            return;
        }
        getHandler().adPost(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                switch (code) {
                    case 100:
                        if (linkData != null) {
                            linkData.getLinkRequest().setRequestSuccessMaterialNum("1");
                            String requestId = linkData.getLinkConstant().requestId;
                            if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                                // Delivered only on the first callback for a pending id.
                                interActionADListener.onSuccess(interActAdArrayList);
                            }
                            NetWrapper.upTosspAdStatus(linkData.getLinkRequest().getResUrls());
                        } else {
                            interActionADListener.onSuccess(interActAdArrayList);
                        }
                        SdkLog.debug("log info :accessPlatform log reward success");
                        // Access logging runs after either branch, with linkData possibly null.
                        NetWrapper.trackAccessPlatformLog(linkData, "1");
                        return;
                    case 101:
                        int errorCode = -1;
                        String errorMessage = null;
                        String requestId = "";
                        if (linkData != null) {
                            LinkRequest linkRequest = linkData.getLinkRequest();
                            if (!(linkRequest == null || linkRequest.getRequestError() == null)) {
                                errorCode = linkRequest.getRequestError().getErrorCode();
                                errorMessage = linkRequest.getRequestError().getErrorMessage();
                            }
                            requestId = linkData.getLinkConstant().requestId;
                        }
                        // The same one-shot gate and AD_OTHER_ERROR fallback as the other load
                        // callbacks.
                        if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                interActionADListener.adError(new ADError(ADErrorCode.AD_OTHER_ERROR));
                                return;
                            }
                            interActionADListener.adError(new ADError(errorCode, errorMessage));
                            return;
                        }
                        return;
                    case 107:
                        interActionADListener.adError(new ADError(ADErrorCode.AD_REQUEST_TIMEOUT));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Reward load callback; beyond codes 100, 101 and 107 it also acts on code 106, which calls
     * onLoadCached. The listener has already been checked for null before posting, so the inner
     * null tests always find it set.
     */
    public void rewardAdCallBack(final RYRewardADListener rewardADListener, final RewardVideo rewardADDataRef, final LinkData linkData, final int code) {
        if (PatchProxy.proxy(new Object[]{rewardADListener, rewardADDataRef, linkData, new Integer(code)}, this, changeQuickRedirect, false, 22, new Class[]{RYRewardADListener.class, RewardVideo.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported || rewardADListener == null) {
            return;
        }
        getHandler().adPost(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                switch (code) {
                    case 100:
                        if (linkData != null) {
                            // Records one material on the request before the id check.
                            linkData.getLinkRequest().setRequestSuccessMaterialNum("1");
                            String requestId = linkData.getLinkConstant().requestId;
                            // Same rule as native: a consumed or unknown key sends the video to
                            // rewardHashMap under linkConstant.positionId rather than to the listener.
                            if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                                if (rewardADListener != null) {
                                    rewardADListener.onLoadSuccess(rewardADDataRef);
                                }
                            } else {
                                AdMaterialCached.getInstance().rewardHashMap.put(linkData.getLinkConstant().positionId, rewardADDataRef);
                            }
                            NetWrapper.upTosspAdStatus(linkData.getLinkRequest().getResUrls());
                        } else if (rewardADListener != null) {
                            // Without LinkData the video always goes to onLoadSuccess and nothing
                            // is cached.
                            rewardADListener.onLoadSuccess(rewardADDataRef);
                        }
                        SdkLog.debug("log info :accessPlatform log reward success");
                        // Access logging runs whether the video was delivered or cached.
                        NetWrapper.trackAccessPlatformLog(linkData, "1");
                        return;
                    case 101:
                        int errorCode = -1;
                        String errorMessage = null;
                        String requestId = "";
                        if (linkData != null) {
                            LinkRequest linkRequest = linkData.getLinkRequest();
                            if (!(linkRequest == null || linkRequest.getRequestError() == null)) {
                                errorCode = linkRequest.getRequestError().getErrorCode();
                                errorMessage = linkRequest.getRequestError().getErrorMessage();
                            }
                            requestId = linkData.getLinkConstant().requestId;
                        }
                        // The error is delivered only when the request id is still pending, with
                        // AD_OTHER_ERROR replacing an empty message.
                        if (!HandlerAdCallBack.this.checkLinkDataRepeat(requestId)) {
                            if (rewardADListener != null) {
                                if (TextUtils.isEmpty(errorMessage)) {
                                    rewardADListener.adError(new ADError(ADErrorCode.AD_OTHER_ERROR));
                                    return;
                                }
                                rewardADListener.adError(new ADError(errorCode, errorMessage));
                                return;
                            }
                            return;
                        }
                        return;
                    case 106:
                        // onLoadCached runs with no request-id check and no logging or URL upload,
                        // whatever linkData holds.
                        if (rewardADListener != null) {
                            rewardADListener.onLoadCached();
                            return;
                        }
                        return;
                    case 107:
                        // The timeout is delivered without the request-id check.
                        rewardADListener.adError(new ADError(ADErrorCode.AD_REQUEST_TIMEOUT));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Runs directly on the calling thread rather than through AdHandler. A null linkData ignores
     * every code, so even the listener is not told. Exposure here does not set the exposed flag,
     * and a click does not test it.
     */
    public void fullScreenStatusAdCallBack(FullScreenVideo.FullListener listener, LinkData linkData, int code) {
        if (PatchProxy.proxy(new Object[]{listener, linkData, new Integer(code)}, this, changeQuickRedirect, false, 19, new Class[]{FullScreenVideo.FullListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null) {
            switch (code) {
                case 102:
                    // No MateAd is passed to this method, so title, description, icon and image go
                    // to the exposure log as empty strings.
                    NetWrapper.trackExposureLog(linkData, "", "", "", "");
                    // Exposure uploads linkAction.urls, and a click uploads linkClick.urls. These are
                    // the same URL lists the splash path uses.
                    NetWrapper.upTosspAdStatus(linkData.getLinkAction().urls);
                    // reportAdShow and onAdShow need a listener, but the log and URL upload above
                    // run even without one.
                    if (listener != null) {
                        TrackingHelper.reportAdShow(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId, "1");
                        listener.onAdShow();
                        return;
                    }
                    return;
                case 103:
                    // A click also goes through trackExposureLog with the same empty strings,
                    // before the click URLs are uploaded.
                    NetWrapper.trackExposureLog(linkData, "", "", "", "");
                    NetWrapper.upTosspAdStatus(linkData.getLinkClick().urls);
                    if (listener != null) {
                        // reportAdClick and onAdVideoBarClick run only when a listener is set.
                        TrackingHelper.reportAdClick(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId);
                        listener.onAdVideoBarClick();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Same shape as the full-screen status callback: synchronous, does nothing at all for a null
     * linkData, and leaves the exposed and clicked flags untouched.
     */
    public void rewardStatusAdCallBack(RewardVideo.RewardListener listener, LinkData linkData, int code) {
        if (PatchProxy.proxy(new Object[]{listener, linkData, new Integer(code)}, this, changeQuickRedirect, false, 24, new Class[]{RewardVideo.RewardListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null) {
            switch (code) {
                case 102:
                    SdkLog.debug("log info : gdt native exposure  video start  ");
                    NetWrapper.trackExposureLog(linkData, "", "", "", "");
                    // Exposure uploads linkAction.urls whether or not a listener is set.
                    NetWrapper.upTosspAdStatus(linkData.getLinkAction().urls);
                    if (listener != null) {
                        TrackingHelper.reportAdShow(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId, "1");
                        listener.onAdShow();
                        return;
                    }
                    return;
                case 103:
                    // A click is logged through trackExposureLog with empty strings, then uploads
                    // linkClick.urls.
                    NetWrapper.trackExposureLog(linkData, "", "", "", "");
                    NetWrapper.upTosspAdStatus(linkData.getLinkClick().urls);
                    if (listener != null) {
                        TrackingHelper.reportAdClick(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId);
                        // onAdVideoClick is the click method on RewardListener; it runs only after
                        // reportAdClick and only when a listener is set.
                        listener.onAdVideoClick();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Interaction status callback, identical in flow to the full-screen one but ending in onAdShow
     * and onAdClicked of InterActEventListener.
     */
    public void interActionStatusAdCallBack(InterActEventListener listener, LinkData linkData, int code) {
        if (PatchProxy.proxy(new Object[]{listener, linkData, new Integer(code)}, this, changeQuickRedirect, false, 21, new Class[]{InterActEventListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null) {
            switch (code) {
                case 102:
                    // The exposure log and URL upload run even without a listener; the exposed
                    // flag is not set.
                    NetWrapper.trackExposureLog(linkData, "", "", "", "");
                    NetWrapper.upTosspAdStatus(linkData.getLinkAction().urls);
                    if (listener != null) {
                        TrackingHelper.reportAdShow(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId, "1");
                        listener.onAdShow();
                        return;
                    }
                    return;
                case 103:
                    // A click does not check for a prior exposure before uploading linkClick.urls.
                    NetWrapper.trackExposureLog(linkData, "", "", "", "");
                    NetWrapper.upTosspAdStatus(linkData.getLinkClick().urls);
                    if (listener != null) {
                        TrackingHelper.reportAdClick(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId);
                        listener.onAdClicked();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Native status callback: synchronous, does nothing for a null linkData, and the only status
     * path that takes the MateAd fields for its exposure log.
     */
    public void nativeStatusAdCallBack(NativeEventListener listener, LinkData linkData, int code, MateAd mateAd) {
        if (PatchProxy.proxy(new Object[]{listener, linkData, new Integer(code), mateAd}, this, changeQuickRedirect, false, 23, new Class[]{NativeEventListener.class, LinkData.class, Integer.TYPE, MateAd.class}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null) {
            switch (code) {
                case 102:
                    // Exposure is marked first so that a later code 103 on the same LinkData
                    // records the click.
                    linkData.getLinkAction().exposed = 1;
                    // The merged constant and action fields are written through SdkLog.error, so
                    // this line shows at error level rather than debug.
                    SdkLog.error("曝光上报信息:" + TPUtils.objToLogGroup(linkData.getLinkConstant(), linkData.getLinkAction()).toString());
                    // Without a MateAd the exposure log call is skipped, but the URL upload and
                    // listener below still run.
                    if (mateAd != null) {
                        SdkLog.debug("log info : gdt native exposure  video start  ");
                        NetWrapper.trackExposureLog(linkData, mateAd.getTitle(), mateAd.getDescription(), mateAd.getIconUrl(), mateAd.getImageUrl());
                    }
                    NetWrapper.upTosspAdStatus(linkData.getLinkAction().urls);
                    if (listener != null) {
                        TrackingHelper.reportAdShow(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId, "1");
                        listener.onADExposed();
                        return;
                    }
                    return;
                case 103:
                    // A click with no recorded exposure only logs an error-level line; the click
                    // URLs are still uploaded and onADClicked still fires. Unlike exposure, no
                    // trackExposureLog call is made for a click.
                    if (linkData.getLinkAction().exposed == 1) {
                        linkData.getLinkAction().clicked = 1;
                        SdkLog.error("点击上报信息:" + TPUtils.objToLogGroup(linkData.getLinkConstant(), linkData.getLinkAction()).toString());
                    } else {
                        SdkLog.error("未检测到曝光 点击无效 ");
                    }
                    NetWrapper.upTosspAdStatus(linkData.getLinkClick().urls);
                    if (listener != null) {
                        TrackingHelper.reportAdClick(linkData.getLinkConstant().buyerCode, linkData.getLinkConstant().positionId);
                        listener.onADClicked();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Banner status callback: synchronous and a no-op for a null linkData. It is the only status
     * path that acts on code 104, and the only one with no trackExposureLog or TrackingHelper
     * calls.
     */
    public void bannerStatusAdCallBack(BannerEventListener listener, LinkData linkData, int code) {
        if (PatchProxy.proxy(new Object[]{listener, linkData, new Integer(code)}, this, changeQuickRedirect, false, 25, new Class[]{BannerEventListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null) {
            switch (code) {
                case 102:
                    // Marks exposure before notifying, so a following click on the same LinkData
                    // can set clicked.
                    linkData.getLinkAction().exposed = 1;
                    if (listener != null) {
                        // The listener is told before linkAction.urls are uploaded, the reverse of
                        // the other status paths.
                        listener.onAdExposure();
                    }
                    NetWrapper.upTosspAdStatus(linkData.getLinkAction().urls);
                    return;
                case 103:
                    // A click without a prior exposure only logs at error level, yet the listener
                    // and click URL upload still run.
                    if (linkData.getLinkAction().exposed == 1) {
                        linkData.getLinkAction().clicked = 1;
                    } else {
                        SdkLog.error("未检测到曝光 点击无效 ");
                    }
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    NetWrapper.upTosspAdStatus(linkData.getLinkClick().urls);
                    return;
                case 104:
                    // onAdClosed needs a listener; no URLs are uploaded and no flags change for
                    // this code.
                    if (listener != null) {
                        listener.onAdClosed();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

}
