package com.valravan.tpartyutils;

import android.content.Context;
import android.os.Handler;

import com.bun.miitmdid.core.JLibrary;
import com.valravan.constant.ApiConfig;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.tpartyutils.callback.DelayCallback;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;
import com.valravan.tpartyutils.warpnet.wrapper.NetWrapper;

public final class TPartyHelper {
    static Context appContext;

    /**
     * appContext must be set here before fetchRsaKey can reschedule itself.
     */
    public static void init(Context context) {
        appContext = context;
        DeviceInfo.init(context);
        // A failure in JLibrary.InitEntry is only printed, so init still completes.
        try {
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 分发广告请求入口
     *
     * @param internetResult 回调
     */
    public static void loadRedirectInfo(InternetResult internetResult, String requestId, String positionId, String baseUrl, int stage) {
        NetWrapper.loadRedicInfo(baseUrl, internetResult, requestId, positionId, stage);
    }

    /**
     * 分发开屏等广告请求入口
     *
     * @param internetResult 回调
     */
    public static void loadSplashRedirectInfo(InternetResult internetResult, String requestId, String positionId, String baseUrl, int stage) {
        NetWrapper.loadSplashRedicInfo(baseUrl, internetResult, requestId, positionId, stage);
    }


    /**
     * 获取公钥
     */
    public static void fetchRsaKey(final String appKey, int mode) {
        //公钥已就绪时跳过 mode 为 2 的请求
        if (EncryptConfig.encryptReady && mode == 2) return;
        // Mode 1 is a retry loop: each onDelay posts another fetch with 1 after delayTime.
        // Mode 2 is a one-shot request that is skipped once the key is ready. Other values
        // fetch once with no rescheduling.
        NetWrapper.getRsaPubKey(ApiConfig.baseUrl, appKey, new DelayCallback() {
            @Override
            public final void onDelay(long delayTime) {
                // Without appContext or the config handler, no retry is scheduled.
                if (mode == 1 && appContext != null) {
                    Handler handler = AdConfigManager.getInstance(appContext).handler;
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Recursion goes through the handler, so the stack does not grow.
                                fetchRsaKey(appKey, 1);
                            }
                        }, delayTime);
                    }
                }
            }
        });
    }
}
