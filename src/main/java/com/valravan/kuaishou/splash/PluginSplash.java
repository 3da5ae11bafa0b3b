/*
 * Loads a Kuaishou splash ad, shows its view in the caller's container and turns SDK events into
 * numeric codes sent through getHandlerSplashCallBack. The codes are 100 after loading, 101 on an
 * error not handed to supplementCall or on a render error, 102 on show start, 103 on click and 104
 * on close. On success, loadSplash sends 100, starts watching the activity or app for background
 * changes, and then attaches the view. The three volatile flags are shared by the ad callbacks and
 * the lifecycle callbacks. They delay 104 when a click takes the user out of the app, and they
 * stop a skip from producing a second 104.
 */
package com.valravan.kuaishou.splash;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.kuaishou.config.InitConfig;
import com.valravan.kuaishou.wrapper.PluginModel;
import com.valravan.listener.RYSplashADListener;
import com.valravan.monitor.AppMonitor;
import com.valravan.monitor.callback.ResCallback;
import com.valravan.plugin.InterSplashModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

public class PluginSplash extends PluginModel<RYSplashADListener> implements InterSplashModel {


    /**
     * Set by onAdClicked and cleared when the delayed 104 is sent; while it and isAppBackground
     * are both true, the close waits for the return to the app.
     */
    private volatile boolean isAdClick = false;
    /**
     * Set by onPause or onAppBackground and cleared on every return to the foreground.
     */
    private volatile boolean isAppBackground = false;
    /**
     * Set by onSkippedAd so that an onAdShowEnd that may follow does not send 104 again.
     */
    private volatile boolean isSkipped = false;
    // The app-wide callback of a non-FragmentActivity, unregistered once the close (104) is sent.
    private ResCallback mResCallback;


    @Override
    public void initSDK(Context context, String... strings) {
        // Only strings[0] is used; calling with no strings throws ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context,strings[0]);
    }


    @Override
    public void loadSplash(final Activity activity,
                           final ViewGroup container,
                           String posID,
                           final ABDispatchAdCallback abDispatchAdCallback,
                           long loadTimeout, final WarpDirec warpDirec) {

        final LinkData mLinkData = warpDirec.getLinkData();

        // The supplement bean carries the stage and view group that onError uses to choose between
        // supplementCall and a plain 101.
        final SuppleBean suppleBean = createSplashSupplement(activity, container, posID, loadTimeout,
                mLinkData, warpDirec.getSuppleBean());


        final RYSplashADListener mRYSplashADListener = getCMAdListener(abDispatchAdCallback);

        // The buyer position code must parse as a long; otherwise parseLong throws
        // NumberFormatException before any request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(warpDirec.getDirectBean().getBuyerPositionCode())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("PLUGINP", "快手请求失败 原因：" + message + " 错误 Code " + code);
                //隐藏所有View
                //上报失败
                //刷新补量表
                if (abDispatchAdCallback != null && suppleBean != null) {


                    // This runs only when both the dispatch callback and the supplement bean are
                    // non-null, so with either null the error is only logged; old views are
                    // cleared first.
                    if (suppleBean.getViewGroup() != null)
                        suppleBean.getViewGroup().removeAllViews();

                    // The error code and message are attached to the supplement's link data before
                    // any fallback starts.
                    addErrorMessageInfo(suppleBean.getmLinkData(), code, message);

                    //拉取补量物料
                    switch (suppleBean.getCurryStage()) {
                        // Stages 2 and 3 hand the same bean back to the dispatcher with that stage
                        // number and send no 101; for example, a stage-3 failure calls
                        // supplementCall(suppleBean, 3).
                        case 2:
                            //开始拉取补量展示
                            abDispatchAdCallback.supplementCall(suppleBean, 2);

                            break;
                        case 3:
                            //开始拉取保底展示
                            abDispatchAdCallback.supplementCall(suppleBean, 3);

                            break;
                        // Any other stage ends the chain and reports 101 to the listener.
                        default:

                            getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 101);

                            break;
                    }

                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Log.e("PLUGINP", "快手请求成功");

                // 100 is sent before the view exists, and the observer is registered before the
                // view is added, so the background watch is in place before the ad can be clicked.
                getHandlerSplashCallBack(mRYSplashADListener, mLinkData, 100);


                //监听Activity来判断广告是否灭屏。
                watchReturnToApp(activity, mRYSplashADListener, mLinkData);

                // 将广告View添加到ViewGroup中
                addViewToSplashContainer(activity, container, ksSplashScreenAd, mRYSplashADListener, mLinkData);


            }
        });

    }

    /**
     * 将广告添加View里面
     */
    private void addViewToSplashContainer(final Activity activity, final ViewGroup container,
                                          final KsSplashScreenAd ksSplashScreenAd,
                                          final RYSplashADListener rYSplashADListener,
                                          final LinkData loglinkData) {

        View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {

                //开屏点击
                isAdClick = true;
                getHandlerSplashCallBack(rYSplashADListener, loglinkData, 103);


            }

            // A render error reports 101 only.
            @Override
            public void onAdShowError(int code, String extra) {
                //广告渲染报错
                //上报渲染失败
                getHandlerSplashCallBack(rYSplashADListener, loglinkData, 101);

            }


            @Override
            public void onAdShowStart() {
                getHandlerSplashCallBack(rYSplashADListener, loglinkData, 102);
            }

            @Override
            public void onAdShowEnd() {
                //开屏展示结束
                // After a click that sent the app to the background, code 104 is held back until
                // the app returns to the foreground.
                if (isAdClick && isAppBackground)
                    return;


                // After a skip, onSkippedAd has already sent 104 and unregistered the callback.
                if (isSkipped)
                    return;

                // Both flags are reset before 104 is sent so that a later resume or foreground
                // event cannot send it again.
                isAdClick = false;
                isAppBackground = false;
                getHandlerSplashCallBack(rYSplashADListener, loglinkData, 104);
                AppMonitor.get().unRegister(mResCallback);
            }


            @Override
            public void onSkippedAd() {
                //开屏展示被跳过
                //避免onAdShowEnd回调被重复调用
                isSkipped = true;

                // Sends 104 right away without checking the click or background flags.
                getHandlerSplashCallBack(rYSplashADListener, loglinkData, 104);
                AppMonitor.get().unRegister(mResCallback);

            }

        });

        // The view is created even for a finishing activity but is attached only when the activity
        // is not finishing; removeAllViews leaves the ad as the only child, filling the container
        // both ways.
        if (!activity.isFinishing()) {
            container.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            container.addView(view);
        }
    }

    /**
     * Uses a per-activity lifecycle observer for a FragmentActivity and the app-wide AppMonitor
     * otherwise; both set isAppBackground on leaving and send the delayed 104 on return.
     */
    private void watchReturnToApp(final Activity activity,
                                    final RYSplashADListener rYSplashADListener,
                                    final LinkData loglinkData) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onPause() {
                    //应用退后台
                    isAppBackground = true;
                }

                @Override
                public void onResume() {
                    // Example: a click sets isAdClick, onPause sets isAppBackground, and
                    // onAdShowEnd then returns early; onResume clears both flags and sends the
                    // single 104.
                    if (isAdClick && isAppBackground) {
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(rYSplashADListener, loglinkData, 104);
                    }
                    // Cleared on every resume so that a pause without a click does not delay a
                    // later close.
                    isAppBackground = false;
                }

                @Override
                public void onDestory() {

                }
            }));

        } else {
            // The callback is stored in mResCallback so that onAdShowEnd and onSkippedAd can
            // unregister it after sending 104.
            AppMonitor.get().register(mResCallback = new ResCallback() {
                @Override
                public void onAppBackground() {
                    isAppBackground = true;
                }

                @Override
                public void onAppForeground() {
                    if (isAdClick && isAppBackground) {
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(rYSplashADListener, loglinkData, 104);
                        // Unregisters itself once the delayed close is sent, so no later
                        // foreground event reaches this load.
                        AppMonitor.get().unRegister(this);
                    }
                    isAppBackground = false;
                }

                @Override
                public void onAppUIDestroyed() {
                    // Unregisters itself (if the close has not already) so the callback does not
                    // outlive the UI.
                    AppMonitor.get().unRegister(this);
                }
            });

        }

    }


}
