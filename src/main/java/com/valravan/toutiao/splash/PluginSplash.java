/*
 * Loads a splash ad through the TTAdNative SDK into the given ViewGroup and turns SDK events into
 * codes sent through getHandlerSplashCallBack: 100 on load, 102 on show, 103 on click, 104 on skip
 * or time-over, and 101 on failure. A failure at supplement stage 2 or 3 goes back to the dispatch
 * callback instead. isAdClick and isAppBackground are shared by the ad listener and the lifecycle
 * watcher. When a click sends the user out of the app, the 104 waits until the app returns.
 */
package com.valravan.toutiao.splash;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYSplashADListener;
import com.valravan.monitor.AppMonitor;
import com.valravan.monitor.callback.ResCallback;
import com.valravan.plugin.InterSplashModel;
import com.valravan.toutiao.config.InitConfig;
import com.valravan.toutiao.wrapper.PluginModel;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.TPUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

public class PluginSplash extends PluginModel<RYSplashADListener> implements InterSplashModel {

    /**
     * Set by a click and cleared when the close is sent. With isAppBackground, it decides whether
     * time-over sends 104 at once or leaves it to the return to the app.
     */
    private volatile boolean isAdClick = false;
    /**
     * Set by pause or background and cleared by every resume or foreground, so it only stays true
     * while the app is away.
     */
    private volatile boolean isAppBackground = false;
    // The app-wide callback of a non-FragmentActivity, unregistered once the close (104) is sent.
    private ResCallback mResCallback;

    @Override
    public void initSDK(Context context, String... appKey) {
        // Only the first key is used; an empty appKey array throws ArrayIndexOutOfBoundsException
        // here.
        InitConfig.getInstance(context, appKey[0]);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup viewGroup, String posId, ABDispatchAdCallback abDispatchAdCallback, final long requestTime, WarpDirec warpDirec) {
        // warpDirec must be non-null. mLinkData is dereferenced without a check in onError and
        // onTimeout.
        final LinkData mLinkData = warpDirec.getLinkData();
        // Built before the activity check, so requestFail can read its stage from onError or
        // onTimeout.
        final SuppleBean mSuppleBean = createSplashSupplement(activity, viewGroup, posId, requestTime, mLinkData, warpDirec.getSuppleBean());
        final RYSplashADListener mRYSplashADListener = getCMAdListener(abDispatchAdCallback);

        // The slot asks for an image the size of the full screen in pixels.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(TPUtils.ScreenWidthPx(), TPUtils.ScreenHeightPx())
                .build();

        // With no activity the request is stopped and the SDK is never called, so none of the
        // listener below runs.
        if (activity == null) {
            stopAdRequest(mLinkData, mRYSplashADListener);
            return;
        }

        TTAdNative.SplashAdListener splashAdListener = new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error is recorded on the link request before requestFail routes the failure.
                mLinkData.getLinkRequest().setRequestError(new TPADError(code, message));
                // Clears whatever the container holds so a failed slot shows nothing.
                if (mSuppleBean.getViewGroup() != null) {
                    mSuppleBean.getViewGroup().removeAllViews();
                }
                requestFail(abDispatchAdCallback, mSuppleBean, mLinkData, mRYSplashADListener);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd mTTSplashAd) {
                // A null ad or a missing link request ends here with no code sent, no view added
                // and no watcher registered.
                if (mTTSplashAd != null && mLinkData != null && mLinkData.getLinkRequest() != null) {
                    getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 100);
                    // The watcher is registered before the view is added, so the pause caused by a
                    // click on it is seen.
                    watchReturnToApp(activity, mRYSplashADListener, mLinkData);
                    View view = mTTSplashAd.getSplashView();
                    // Replaces any earlier content of the container with the splash view.
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                    mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            isAdClick = true;
                            getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 103);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 102);
                        }

                        @Override
                        public void onAdSkip() {
                            getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 104);
                            AppMonitor.get().unRegister(mResCallback);
                        }

                        @Override
                        public void onAdTimeOver() {
                            // Example: the user clicks (isAdClick true), the app pauses
                            // (isAppBackground true), and the countdown ends while away. Then this
                            // returns, and onResume or onAppForeground sends 104 later. A click
                            // that keeps the app in front resets both flags and sends 104 now.
                            if (isAdClick && isAppBackground) {
                                return;
                            }
                            isAdClick = false;
                            isAppBackground = false;
                            getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 104);
                            AppMonitor.get().unRegister(mResCallback);
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                // A timeout is recorded as HTTP_REQUEST_TIMEOUT_ERROR and then takes the same path
                // as onError.
                mLinkData.getLinkRequest().setRequestError(new TPADError(TPError.HTTP_REQUEST_TIMEOUT_ERROR));
                if (mSuppleBean.getViewGroup() != null) {
                    mSuppleBean.getViewGroup().removeAllViews();
                }
                requestFail(abDispatchAdCallback, mSuppleBean, mLinkData, mRYSplashADListener);
            }
        };
        // Each getTTAdNative call creates a new AdNative; the first is only the null check. 5000
        // is the SDK load timeout in milliseconds.
        if (getTTAdNative(activity) != null) {
            getTTAdNative(activity).loadSplashAd(mAdSlot, splashAdListener, 5000);
        }
    }

    /**
     * 监听广告点击返回事件
     */
    private void watchReturnToApp(Activity activity, final RYSplashADListener mRYSplashADListener, final LinkData mLinkData) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onResume() {
                    // Resuming after both a click and a pause sends the 104 that onAdTimeOver held
                    // back.
                    if (isAdClick && isAppBackground) {
                        //从后台唤醒App
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 104);
                    }
                    // Any resume clears the flag, so a later time-over sends 104 at once.
                    isAppBackground = false;
                }

                @Override
                public void onPause() {
                    // Any pause sets this until the next resume, even with no click. The isAdClick
                    // check is what filters it.
                    isAppBackground = true;

                }

                @Override
                public void onDestory() {
                }
            }));
        } else {
            // This callback unregisters itself when the close is sent or the app UI is destroyed.
            AppMonitor.get().register(mResCallback = new ResCallback() {
                @Override
                public void onAppForeground() {
                    //App切换到前台
                    if (isAdClick && isAppBackground) {
                        //从后台唤醒App
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 104);
                        // Unregistering after the deferred close keeps later foregrounds from
                        // sending 104 again.
                        AppMonitor.get().unRegister(this);
                    }
                    isAppBackground = false;
                }

                @Override
                public void onAppBackground() {
                    //App切换到后台
                    isAppBackground = true;
                }

                @Override
                public void onAppUIDestroyed() {
                    //App UI关闭
                    AppMonitor.get().unRegister(this);
                }
            });
        }
    }

    /**
     * Returns without any callback when the dispatch callback or the supplement bean is null.
     */
    private void requestFail(ABDispatchAdCallback abDispatchAdCallback, SuppleBean mSuppleBean, LinkData mLinkData, RYSplashADListener mRYSplashADListener) {
        if (abDispatchAdCallback == null || mSuppleBean == null) {
            return;
        }
        // Stages 2 and 3 hand the bean back with the same stage number. Any other stage, such as
        // 1, reports 101 to the listener.
        switch (mSuppleBean.getCurryStage()) {
            case 2:
                abDispatchAdCallback.supplementCall(mSuppleBean, 2);
                break;
            case 3:
                abDispatchAdCallback.supplementCall(mSuppleBean, 3);
                break;
            default:
                getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 101);
                break;
        }
    }
}
