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
     * @param mInternetResult 回调
     */
    public static void loadRedirectInfo(InternetResult mInternetResult, String token, String cashParam, String requestUrl, int redicTime) {
        NetWrapper.loadRedicInfo(requestUrl, mInternetResult, token, cashParam, redicTime);
    }

    /**
     * 分发开屏等广告请求入口
     *
     * @param mInternetResult 回调
     */
    public static void loadSplashRedirectInfo(InternetResult mInternetResult, String token, String cashParam, String requestUrl, int redicTime) {
        NetWrapper.loadSplashRedicInfo(requestUrl, mInternetResult, token, cashParam, redicTime);
    }


    /**
     * 获取公钥
     */
    public static void fetchRsaKey(final String pubKeyName, int postDelay) {
        //公钥已就绪时跳过 postDelay 为 2 的请求
        if (EncryptConfig.encryptReady && postDelay == 2) return;
        // postDelay 1 is a retry loop: each onDelay posts another fetch with 1 after delayTime.
        // postDelay 2 is a one-shot request that is skipped once the key is ready. Other values
        // fetch once with no rescheduling.
        NetWrapper.getRsaPubKey(ApiConfig.baseUrl, pubKeyName, new DelayCallback() {
            @Override
            public final void onDelay(long delayTime) {
                // Without appContext or the config handler, no retry is scheduled.
                if (postDelay == 1 && appContext != null) {
                    Handler handler = AdConfigManager.getInstance(appContext).handler;
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Recursion goes through the handler, so the stack does not grow.
                                fetchRsaKey(pubKeyName, 1);
                            }
                        }, delayTime);
                    }
                }
            }
        });
    }
}
