/*
 * Sets up the SDK's subsystems from the host Application in a fixed order, then sets initialized
 * so that loaders stop answering with init failures. Credentials are stored in SdkCredentials
 * before the monitoring, patch, assist and tracking steps run.
 */
package com.valravan.core;

import android.app.Application;

import com.valravan.adrequest.AdLoaderApi;
import com.valravan.adrequest.AdLoaderImpl;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.counter.CounterStore;
import com.valravan.databean.ExpInitParams;
import com.valravan.log.SdkLog;
import com.valravan.monitor.AppMonitor;
import com.valravan.ownassist.OwnAssist;
import com.valravan.rohot.PatchLoader;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tracking.TrackingHelper;

/**
 * SDK 入口：宿主在 Application 中初始化一次，再取广告加载器请求广告
 */
public final class ADSdk {
    //初始化完成前各加载器只回调 INIT_FAILED
    public static volatile boolean initialized;
    /**
     * Assigned first, so it is set even if a later step throws and initialized stays false.
     */
    public static Application mApplication;

    private ADSdk() {
    }

    /**
     * 初始化 SDK
     *
     * @param application 宿主 Application
     * @param appId       媒体 appId
     * @param appKey      媒体 appKey
     * @param params      渠道号与媒体用户 id，可为 null
     * @param debug       是否输出日志
     */
    public static void init(Application application, String appId, String appKey, ExpInitParams params, boolean debug) {
        mApplication = application;
        SdkLog.init(application, debug, appId);
        ProviderPrefs.init(application);
        TPartyHelper.init(application);
        SdkCredentials.appId = appId;
        SdkCredentials.appKey = appKey;
        if (params != null) {
            SdkCredentials.channelId = params.getChannelId();
            SdkCredentials.mediaUid = params.getMediaUid();
        }
        AppMonitor.get().initialize(application);
        PatchLoader.loadCachedPatch(application);
        // 读取本地配比并拉取公钥与配比
        OwnAssist.getInstance().start(application);
        // 依赖已读取的本地配比
        TrackingHelper.initTracking(application, SdkCredentials.channelId);
        // Replaces any pending request ids left over from an earlier init with a fresh map.
        CounterStore.getInstance().reset();
        initialized = true;
    }

    /**
     * Each call builds a new AdLoaderImpl rather than sharing one, so every caller holds its own
     * loader.
     */
    public static AdLoaderApi getAdLoader() {
        return new AdLoaderImpl();
    }
}
