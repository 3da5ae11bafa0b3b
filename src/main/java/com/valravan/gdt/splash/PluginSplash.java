/*
 * Fetches and shows a splash ad from the com.qq.e SDK in a given ViewGroup and reports its
 * lifecycle to a RYSplashADListener as status codes. The close (104) normally comes from
 * onADDismissed. After a click and a trip to the background it waits for the app's return, which
 * two volatile flags track. The SDK listener shares these flags with either an activity lifecycle
 * observer or an AppMonitor callback. The flags live on the plugin instance, so loads on the same
 * instance share them, and a null activity ends the request through stopAdRequest.
 */
package com.valravan.gdt.splash;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.gdt.config.InitConfig;
import com.valravan.gdt.wrapper.PluginModel;
import com.valravan.listener.RYSplashADListener;
import com.valravan.monitor.AppMonitor;
import com.valravan.monitor.callback.ResCallback;
import com.valravan.plugin.InterSplashModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

/**
 * 描述:广点通开屏插件拉取对象
 */
public class PluginSplash extends PluginModel<RYSplashADListener> implements InterSplashModel {


    //判断广告是否被点击过
    private volatile boolean isAdClick = false;
    //判断是否回退到后台
    private volatile boolean isAppBackground = false;
    // The app-wide callback of a non-FragmentActivity, unregistered once the close (104) is sent.
    private ResCallback mResCallback;


    /**
     * app 退到后台，点击广告后再返回前台时，回调广告关闭
     */
    private void watchReturnToApp(Activity activity, final RYSplashADListener rySplashADListener, final LinkData linkData) {
        // FragmentActivity exposes a Lifecycle, so its resume and pause drive the flags; other
        // activities rely on AppMonitor's foreground and background events instead.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onDestory() {

                }

                @Override
                public void onResume() {
                    // Sends the close only when a click was followed by a pause: click, pause,
                    // resume gives 104 once, while pause then resume without a click only clears
                    // the background flag.
                    if (isAdClick && isAppBackground) {
                        isAdClick = false;
                        isAppBackground = false;
                        getHandlerSplashCallBack(rySplashADListener, linkData, 104);
                    }
                    // Cleared on every resume so that a pause which ended without a click does not
                    // count for a later click.
                    isAppBackground = false;
                }

                @Override
                public void onPause() {
                    // Any pause counts as going to the background until the next resume, even
                    // without a click.
                    isAppBackground = true;
                }
            }));
        } else {
            setResCallback(rySplashADListener, linkData);
        }
    }

    /**
     * Overwrites mResCallback, so only the latest callback is reachable for the unregister in
     * onADDismissed; earlier ones remove themselves on foreground after a click or on UI
     * destruction.
     */
    private void setResCallback(final RYSplashADListener rySplashADListener, final LinkData linkData) {
        mResCallback = new ResCallback() {
            @Override
            public void onAppUIDestroyed() {
                // The callback unregisters itself when the close is sent or the app UI is destroyed.
                AppMonitor.get().unRegister(this);
            }

            @Override
            public void onAppForeground() {
                if (isAdClick && isAppBackground) {
                    isAdClick = false;
                    isAppBackground = false;
                    getHandlerSplashCallBack(rySplashADListener, linkData, 104);
                    // Unregisters here because this path, not onADDismissed, sends the close after
                    // a click and a trip to the background.
                    AppMonitor.get().unRegister(this);
                }
                isAppBackground = false;
            }

            @Override
            public void onAppBackground() {
                isAppBackground = true;
            }
        };
        AppMonitor.get().register(mResCallback);
    }

    @Override
    public void initSDK(Context context, String... p_id) {
        InitConfig.getInstance(context, p_id[0]);
    }

    @Override
    public void loadSplash(final Activity activity, final ViewGroup viewGroup, String positionId, final ABDispatchAdCallback abDispatchAdCallback, long timeout, WarpDirec warpDirec) {

        final RYSplashADListener rySplashADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData mlinkData = warpDirec.getLinkData();

        // Timeouts outside 3000 to 5000 ms are replaced with 0: 2000 or 6000 become 0, 4000 is
        // kept, and the supplement below gets the adjusted value.
        if (!(timeout >= 3000L && timeout <= 5000L)) {
            timeout = 0L;
        }
        // Built before the activity check from the activity, container, position id and adjusted
        // timeout; onNoAD reads its view group and stage.
        final SuppleBean suppleBean = createSplashSupplement(activity, viewGroup, positionId, timeout, mlinkData, warpDirec.getSuppleBean());
        final DirectBean directBean = warpDirec.getDirectBean();

        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                // 点击后已退到后台时，关闭回调留到回到前台时再发出
                if (isAdClick && isAppBackground) {
                    // Returning leaves both flags set, so the resume observer or AppMonitor
                    // callback can still send 104 later.
                    return;
                }
                isAdClick = false;
                isAppBackground = false;

                getHandlerSplashCallBack(rySplashADListener, mlinkData, 104);
                // Removes the AppMonitor callback stored by setResCallback, since the close has
                // now been sent here.
                AppMonitor.get().unRegister(mResCallback);
            }

            @Override
            public void onNoAD(AdError error) {
                // Nothing is recorded or reported when the dispatcher or supplement is null;
                // otherwise the container is emptied first, so the next stage or the caller starts
                // from an empty view group.
                if (abDispatchAdCallback != null && suppleBean != null) {
                    if (suppleBean.getViewGroup() != null) {
                        suppleBean.getViewGroup().removeAllViews();
                    }

                    addErrorMessageInfo(suppleBean.getmLinkData(), error.getErrorCode(), error.getErrorMsg());
                    int curryStage = suppleBean.getCurryStage();
                    // Stage 2 or 3 hands the supplement back to the dispatcher with that number;
                    // any other stage reports 101.
                    if (curryStage == 2) {
                        abDispatchAdCallback.supplementCall(suppleBean, 2);
                    } else if (curryStage == 3) {
                        abDispatchAdCallback.supplementCall(suppleBean, 3);
                    } else {
                        getHandlerSplashCallBack(rySplashADListener, mlinkData, 101);
                    }
                }
            }

            @Override
            public void onADPresent() {
                getHandlerSplashCallBack(rySplashADListener, mlinkData, 100);
                // Return-from-background tracking starts only once the ad is presented. Each
                // presentation adds another hook or AppMonitor callback (the latter is removed
                // once the close is sent).
                watchReturnToApp(activity, rySplashADListener, mlinkData);
            }

            @Override
            public void onADClicked() {
                // Set before reporting 103, so that a following trip to the background and back,
                // rather than the dismissal, sends the close.
                isAdClick = true;
                getHandlerSplashCallBack(rySplashADListener, mlinkData, 103);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Reports 105 on every tick; the remaining milliseconds are not passed on.
                getHandlerSplashCallBack(rySplashADListener, mlinkData, 105);
            }

            @Override
            public void onADExposure() {
                getHandlerSplashCallBack(rySplashADListener, mlinkData, 102);
            }

            // The expiry timestamp is ignored; presentation, not loading, triggers the 100 status.
            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        };

        if (activity != null) {
            // timeout is at most 5000 here, so the int cast keeps its value.
            new SplashAD(activity, directBean.getBuyerPositionCode(), splashADListener, (int) timeout).fetchAndShowIn(viewGroup);
        } else {
            stopAdRequest(mlinkData, rySplashADListener);
        }
    }
}
