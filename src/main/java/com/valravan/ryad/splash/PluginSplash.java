/*
 * Loads a splash ad into the given container through the SDK and reports statuses to the host
 * listener: 100 on load, 102 on show, 103 on click, 104 on close, and 101 on failure when no
 * supplement stage takes over. If the ad's time runs out after the user clicked and left the app,
 * the 104 is held back until the app returns. The return is detected by a lifecycle observer on a
 * FragmentActivity, or by an app-wide AppMonitor callback for other activities. The two volatile
 * flags are instance fields shared by the SDK callbacks and these watchers, so loads on the same
 * instance share them.
 */
package com.valravan.ryad.splash;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.calvomex.ad.export.FullScreenAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYSplashADListener;
import com.valravan.monitor.AppMonitor;
import com.valravan.monitor.callback.ResCallback;
import com.valravan.plugin.InterSplashModel;
import com.valravan.ryad.config.InitConfig;
import com.valravan.ryad.wrapper.PluginModel;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

import app.sdk.error.AdError;
import app.sdk.DySdkManager;

import java.util.Map;

public class PluginSplash extends PluginModel<RYSplashADListener> implements InterSplashModel {

    /**
     * Set by a click, and cleared when the close is sent from time-over or on return to the app.
     */
    private volatile boolean isAdClick = false;
    /**
     * Set on pause or on app background, and cleared on every resume or return to the foreground.
     */
    private volatile boolean isAppBackground = false;
    // The app-wide watcher of a plain activity, unregistered once the close (104) is sent.
    private ResCallback mResCallback;

    @Override
    public void initSDK(Context context, String... param) {
        // param[0] is read unguarded, so at least one param is required.
        InitConfig.getInstance(context, param[0]);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup viewGroup, String posId, ABDispatchAdCallback abDispatchAdCallback, long timeoutMillis, WarpDirec warpDirec) {
        final LinkData mLinkData = warpDirec.getLinkData();
        final SuppleBean suppleBean = createSplashSupplement(activity, viewGroup, posId, timeoutMillis, mLinkData, warpDirec.getSuppleBean());
        final RYSplashADListener mRYSplashADListener = getCMAdListener(abDispatchAdCallback);
        // Timeouts outside 3000–5000 ms fall back to 5000: 2000 gives 5000, 4000 stays 4000, 8000
        // gives 5000.
        final long adTimeout = (timeoutMillis < 3000 || timeoutMillis > 5000) ? 5000 : timeoutMillis;
        // With no activity, stopAdRequest ends the request and nothing is loaded.
        if (activity == null) {
            //@act 上下文为空
            stopAdRequest(mLinkData, mRYSplashADListener);
            return;
        }

        // A non-map "ryLogo" value throws ClassCastException at this cast.
        Map<String, Object> logoMap = (Map<String, Object>) warpDirec.getExtParmas("ryLogo");
        com.calvomex.ad.export.AdRequest.Builder builder = new com.calvomex.ad.export.AdRequest.Builder();
        builder.setExtras(logoMap);
        com.calvomex.ad.export.AdRequest adRequest = builder.build();
        DySdkManager.getAdManager().loadSplashAd(adRequest, activity, (String) warpDirec.getExtParmas("ryad"),
                viewGroup, new com.calvomex.ad.export.AdLoader.SplashListener() {

                    @Override
                    public void onSplashAdLoad(@NonNull FullScreenAd fullScreenAd) {
                        // A load counts only with an ad and a link request; otherwise nothing is
                        // reported and no full-screen listener is attached.
                        if (fullScreenAd != null && mLinkData != null && mLinkData.getLinkRequest() != null) {
                            getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 100);
                            fullScreenAd.setFullScreenListener(new com.calvomex.ad.export.FullScreenAd.FullScreenListener() {
                                @Override
                                public void onAdClicked() {
                                    // The flag is set before 103 is sent so that a later
                                    // onAdTimeOver can see the click.
                                    isAdClick = true;
                                    getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 103);
                                }

                                @Override
                                public void onAdShow() {
                                    getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 102);
                                    // Each show registers a new watcher, removed once the close is
                                    // sent; a watcher reports close only when both flags are set.
                                    watchReturnToApp(activity, mRYSplashADListener, mLinkData);
                                }

                                @Override
                                public void onAdSkip() {
                                    // A skip sends the close at once and removes the most recently
                                    // registered app-wide watcher.
                                    getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 104);
                                    AppMonitor.get().unRegister(mResCallback);
                                }


                                @Override
                                public void onAdTimeOver() {
                                    // Click, then pause, then time-over: both flags are true, so
                                    // 104 waits for the resume. With a click but no pause, 104 is
                                    // sent now.
                                    boolean adClickAndReturnApp = isAdClick && isAppBackground;
                                    if (adClickAndReturnApp) {
                                        //此时认为 开屏广告的点击事件得到了触发,关闭回调在返回应用时发出
                                    } else {
                                        // The flags are reset so that a later show starts from a
                                        // clean state.
                                        isAdClick = false;
                                        isAppBackground = false;
                                        getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 104);
                                        AppMonitor.get().unRegister(mResCallback);
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onTimeout() {
                        // The link request must be non-null here; the timeout is recorded as a
                        // request error before the container is emptied and the failure routed.
                        mLinkData.getLinkRequest().setRequestError(new TPADError(TPError.HTTP_REQUEST_TIMEOUT_ERROR));
                        if (suppleBean.getViewGroup() != null) {
                            suppleBean.getViewGroup().removeAllViews();
                        }
                        requestFail(abDispatchAdCallback, suppleBean, mLinkData, mRYSplashADListener);
                    }

                    @Override
                    public void onError(AdError adError) {
                        // The code and message are recorded only for a non-null adError; the views
                        // are cleared and the failure routed regardless.
                        if (adError != null) {
                            mLinkData.getLinkRequest().setRequestError(new TPADError(adError.getCode(), adError.getMessage()));
                        }
                        if (suppleBean.getViewGroup() != null) {
                            suppleBean.getViewGroup().removeAllViews();
                        }
                        requestFail(abDispatchAdCallback, suppleBean, mLinkData, mRYSplashADListener);

                    }
                }, adTimeout);
    }

    /**
     * 请求失败
     *
     * @param abDispatchAdCallback
     * @param suppleBean
     * @param mLinkData
     * @param listener
     */
    private void requestFail(ABDispatchAdCallback abDispatchAdCallback, SuppleBean suppleBean, LinkData mLinkData, RYSplashADListener listener) {
        // Stage 2 or 3 goes back to the dispatcher with that stage, any other stage sends 101, and
        // nothing is sent when the dispatcher or suppleBean is null.
        if (abDispatchAdCallback != null && suppleBean != null) {
            int curryStage = suppleBean.getCurryStage();
            if (curryStage == 2) {
                abDispatchAdCallback.supplementCall(suppleBean, 2);
            } else if (curryStage == 3) {
                abDispatchAdCallback.supplementCall(suppleBean, 3);
            } else {
                getHandlerSplashCallBack(listener, mLinkData, 101);
            }
        }
    }


    /**
     * 点击广告后返回应用时回调关闭
     */
    private void watchReturnToApp(Activity activity, RYSplashADListener rySplashADListener, LinkData linkData) {
        // The observer is never removed, but it acts only while both flags are set.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onResume() {
                    // For example: click sets isAdClick, pause sets isAppBackground, and this
                    // resume sends 104 and clears both flags.
                    if (isAdClick && isAppBackground) {
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(rySplashADListener, linkData, 104);
                    }
                    // Every resume clears the background flag, so leaving and returning before the
                    // click does not count.
                    isAppBackground = false;
                }

                @Override
                public void onPause() {
                    // Any pause after the show counts as leaving the app until the next resume,
                    // not only one caused by the click.
                    isAppBackground = true;
                }

                @Override
                public void onDestory() {

                }
            }));
        } else {
            // mResCallback is overwritten on each show, so skip and time-over can unregister only
            // the latest watcher.
            AppMonitor.get().register(mResCallback = new ResCallback() {
                @Override
                public void onAppForeground() {
                    //app从后台切换到前台的回调通知
                    if (isAdClick && isAppBackground) {
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(rySplashADListener, linkData, 104);
                        // The watcher removes itself after sending the close; the field still
                        // references it.
                        AppMonitor.get().unRegister(this);
                    }
                    isAppBackground = false;
                }

                @Override
                public void onAppBackground() {
                    // Any move to the background counts as leaving, not only one caused by the
                    // click.
                    isAppBackground = true;
                }

                @Override
                public void onAppUIDestroyed() {
                    // The monitor watcher also removes itself once the app UI is destroyed.
                    AppMonitor.get().unRegister(this);
                }
            });

        }

    }
}
