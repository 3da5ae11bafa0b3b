/*
 * Shared base for ad-network plugins. It fills SuppleBean request bundles, records request errors
 * in LinkData, extracts the typed listener T from an ABDispatchAdCallback, and forwards ad results
 * for each ad format to the HandlerAdCallBack singleton. Every method first lets a Robust patch
 * replace it through PatchProxy. stopAdRequest ties these together by marking the request as
 * failed and sending status 101 to whichever listener types match.
 */
package com.valravan.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.ADListener;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.loghub.bean.link.LinkRequest;

import java.util.List;

public class BaseModel<T> {
    /**
     * Robust hook; when a loaded patch reports isSupported for a method's index, that method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Attaches an error to the request record. A non-empty message is stored with the caller's
     * code; an empty or null one becomes the generic AD_REQUEST_CHANNEL_ERROR and errorCode is
     * discarded. Null linkData or a missing LinkRequest makes this a no-op.
     */
    public void addErrorMessageInfo(LinkData linkData,
                                    int errorCode,
                                    String errorMessage) {
        if (PatchProxy.proxy(new Object[]{linkData,new Integer(errorCode),errorMessage},
                this, changeQuickRedirect, false, 152,
                new Class[]{LinkData.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null) {
            LinkRequest linkRequest = linkData.getLinkRequest();
            if (linkRequest != null) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    linkRequest.setRequestError(new TPADError(errorCode, errorMessage));
                } else {
                    linkRequest.setRequestError(new TPADError(TPError.AD_REQUEST_CHANNEL_ERROR));
                }
            }
        }
    }

    /**
     * Fills the caller's bean in place and returns that same object. Link data already on the bean
     * wins over the argument, and a null context leaves both activity and context unset.
     */
    public SuppleBean createNativeSupplement(Context context,
                                             String positionId,
                                             LinkData linkData,
                                             SuppleBean supplementBean,
                                             ExpSold expSold) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,positionId,linkData,supplementBean,expSold},
                this, changeQuickRedirect, false, 144,
                new Class[]{Context.class, String.class, LinkData.class, SuppleBean.class, ExpSold.class},
                SuppleBean.class);
        if (result.isSupported) {
            return (SuppleBean) result.result;
        }
        if (context != null) {
            // An Activity goes to setActivity and any other non-null Context goes to setContext,
            // so exactly one of the two is set.
            if (context instanceof Activity) {
                supplementBean.setActivity((Activity) context);
            } else if (context instanceof Context) {
                supplementBean.setContext(context);
            }
        }
        supplementBean.setPositionId(positionId);
        supplementBean.setExpSold(expSold);
        if (supplementBean.getmLinkData() == null) {
            supplementBean.setmLinkData(linkData);
        }
        // grandTotal runs after every field above is set; its return value is unused, so only its
        // effect on the bean matters.
        supplementBean.grandTotal();
        return supplementBean;
    }

    /**
     * Splash variant of the same in-place fill: it also stores the container view and keeps
     * tolerateTime as the ad timeout; activity and viewGroup are set even when null.
     */
    public SuppleBean createSplashSupplement(Activity activity,
                                             ViewGroup viewGroup,
                                             String positionId,
                                             long tolerateTime,
                                             LinkData linkData,
                                             SuppleBean bundleSupplementBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, viewGroup, positionId, new Long(tolerateTime),
                        linkData, bundleSupplementBean},
                this, changeQuickRedirect, false, 143,
                new Class[]{Activity.class, ViewGroup.class, String.class, Long.TYPE, LinkData.class,SuppleBean.class},
                SuppleBean.class);
        if (result.isSupported) {
            return (SuppleBean) result.result;
        }
        bundleSupplementBean.setActivity(activity);
        bundleSupplementBean.setViewGroup(viewGroup);
        bundleSupplementBean.setPositionId(positionId);
        bundleSupplementBean.setAdTimeout(tolerateTime);
        if (bundleSupplementBean.getmLinkData() == null) {
            bundleSupplementBean.setmLinkData(linkData);
        }
        bundleSupplementBean.grandTotal();
        return bundleSupplementBean;
    }

    public void getBannerStatusAdCallBack(BannerEventListener eventListener,
                                          LinkData linkRequest,
                                          int statusCode) {
        if (PatchProxy.proxy(new Object[]{eventListener,linkRequest,new Integer(statusCode)},
                this, changeQuickRedirect, false, 151,
                new Class[]{BannerEventListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().bannerStatusAdCallBack(eventListener, linkRequest, statusCode);
    }

    /**
     * Returns the wrapper's listener as T. The cast is unchecked because of erasure, so a listener
     * of the wrong type is not caught here and fails where the caller uses it. A null wrapper, or
     * an exception thrown by getAdlistener, gives null.
     */
    public T getCMAdListener(ABDispatchAdCallback wrapperAdCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapperAdCallback}, this, changeQuickRedirect,
                false, 142, new Class[]{ABDispatchAdCallback.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (wrapperAdCallback != null) {
            try {
                return (T) wrapperAdCallback.getAdlistener();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Each format-specific forwarder passes its arguments unchanged to the matching
     * HandlerAdCallBack method, so the meaning of statusCode is decided there.
     */
    public void getHandlerBannerCallBack(RYBannerADListener bannerADListener,
                                         List<BannerAd> bannerAs,
                                         LinkData linkData,
                                         int statusCode) {
        if (PatchProxy.proxy(new Object[]{bannerADListener,bannerAs,linkData,new Integer(statusCode)},
                this, changeQuickRedirect, false, 147,
                new Class[]{RYBannerADListener.class, List.class, LinkData.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().bannerAdCallBack(bannerADListener, bannerAs, linkData,
                statusCode);
    }

    public void getHandlerFullScreenCallBack(RYFullScreenADListener fullScreenADListener,
                                             FullScreenVideo ts,
                                             LinkData linkData,
                                             int statusCode) {
        if (PatchProxy.proxy(new Object[]{fullScreenADListener,ts,linkData,new Integer(statusCode)},
                this, changeQuickRedirect, false, 149,
                new Class[]{RYFullScreenADListener.class, FullScreenVideo.class, LinkData.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().fullScreenAdCallBack(fullScreenADListener, ts, linkData, statusCode);
    }

    public void getHandlerInterActionCallBack(RYInterActionADListener interActionADListener,
                                              List<InterActAd> interActAds,
                                              LinkData linkData,
                                              int statusCode) {
        if (PatchProxy.proxy(new Object[]{interActionADListener, interActAds,
                        linkData, new Integer(statusCode)},
                this, changeQuickRedirect, false, 148,
                new Class[]{RYInterActionADListener.class, List.class, LinkData.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().interActionAdCallBack(interActionADListener, interActAds, linkData, statusCode);
    }

    public void getHandlerNativeCallBack(RYNativeADListener listener,
                                         List<MateAd> mds,
                                         LinkData linkData,
                                         int statusCode) {
        if (PatchProxy.proxy(new Object[]{listener, mds, linkData, new Integer(statusCode)},
                this, changeQuickRedirect, false, 146,
                new Class[]{RYNativeADListener.class, List.class, LinkData.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().nativeAdCallBack(listener, mds, linkData, statusCode);
    }

    public void getHandlerSplashCallBack(RYSplashADListener splashADListener,
                                         LinkData linkData,
                                         int statusCode) {
        if (PatchProxy.proxy(new Object[]{splashADListener,linkData,new Integer(statusCode)},
                this, changeQuickRedirect, false, 145,
                new Class[]{RYSplashADListener.class, LinkData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().splashAdCallBack(splashADListener, linkData, statusCode);
    }

    public void getRewardCallBack(RYRewardADListener rewardADListener,
                                  RewardVideo rewardVideo,
                                  LinkData linkData,
                                  int statusCode) {
        if (PatchProxy.proxy(new Object[]{rewardADListener,rewardVideo,linkData,new Integer(statusCode)},
                this, changeQuickRedirect, false, 150,
                new Class[]{RYRewardADListener.class, RewardVideo.class, LinkData.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        HandlerAdCallBack.getInstance().rewardAdCallBack(rewardADListener, rewardVideo, linkData, statusCode);
    }

    /**
     * Aborts a request that cannot proceed by recording AD_REQUEST_NOT_FRRAGEMENTACTIVITY_ERROR
     * and reporting status 101. Both linkData and listener must be non-null, otherwise nothing
     * happens.
     */
    public void stopAdRequest(LinkData linkData, ADListener listener) {
        if (PatchProxy.proxy(new Object[]{linkData, listener},
                this, changeQuickRedirect, false, 153,
                new Class[]{LinkData.class, ADListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (linkData != null && listener != null) {
            // The error is set before any dispatch, so every callback below receives LinkData that
            // already carries it.
            linkData.getLinkRequest().setRequestError(new TPADError(TPError.AD_REQUEST_NOT_FRRAGEMENTACTIVITY_ERROR));
            // The checks are separate ifs, so a listener implementing several of these interfaces
            // gets each matching callback. Banner, interaction and full-screen listeners get none,
            // and the native and reward callbacks receive null ad payloads.
            if (listener instanceof RYSplashADListener) {
                getHandlerSplashCallBack(
                        (RYSplashADListener) listener, linkData, 101);
            }
            if (listener instanceof RYNativeADListener) {
                getHandlerNativeCallBack(
                        (RYNativeADListener) listener, null, linkData, 101);
            }
            if (listener instanceof RYRewardADListener) {
                getRewardCallBack(
                        (RYRewardADListener) listener, null, linkData, 101);
            }
        }
    }
}
