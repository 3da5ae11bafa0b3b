/*
 * Implements the single-request ad API for six ad kinds (splash, native, banner, reward video,
 * full-screen and interstitial) by handing each request to a type-specific loader together with an
 * ABDispatchAdCallback that wraps the caller's listener. Native and reward requests first ask the
 * inherited SupplyCacheBase for stored material and return early when it yields some. Each
 * callback's supplementCall drives a supplementary chain: codes 2 and 3 log link data and may
 * start another loader built from the SuppleBean, reusing the same callback object, while code 4
 * ends the chain through reportFallbackError.
 */
package com.valravan.adrequest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.log.SdkLog;
import com.valravan.loader.FullScreenAdLoader;
import com.valravan.loader.BannerAdLoader;
import com.valravan.loader.NativeAdLoader2;
import com.valravan.loader.NativeAdLoader3;
import com.valravan.loader.RewardAdLoader;
import com.valravan.loader.SplashSupplyLoader;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.warpnet.wrapper.NetWrapper;

import java.util.List;

/**
 * 单次请求接口的实现，调用各广告类型的广告加载器进行广告请求
 */
public final class AdLoaderImpl extends SupplyCacheBase implements AdLoaderApi {



    /**
     * 开屏
     *
     * @param context        上下文
     * @param container      容器
     * @param positionId     广告位id
     * @param splashListener 监听器
     * @param timeOut        超时时间
     */
    @Override
    public final void loadSplashAD(final Activity context, final ViewGroup container, final String positionId, final RYSplashADListener splashListener, final long timeOut) {

        //初始化SplashSupplyLoader 并进行广告请求
        new SplashSupplyLoader(context, container, positionId,
                new ABDispatchAdCallback<RYSplashADListener>(splashListener) {
                    // Called by the loader with a status code; the splash variant is the only one
                    // that also reacts to unrecognized codes.
                    @Override
                    public final void supplementCall(SuppleBean suppleBean, final int code) {
                        // A null bean is ignored for every code, including the default branch, so
                        // the listener hears nothing in that case.
                        if (suppleBean != null) {
                            switch (code) {
                                // Codes 2 and 3 run the same steps here; they are written out
                                // twice rather than sharing a case label as in the other methods.
                                case 2:
                                    LinkData linkData = suppleBean.getmLinkData();
                                    if (linkData != null) {
                                        // Link data is optional on the bean; when present it is
                                        // reported before any further request is attempted.
                                        NetWrapper.trackAccessPlatformLog(linkData, "0");
                                    }
                                    SdkLog.error("请求是否为补余：" + code + " 补余请求数量: " + suppleBean.getCurrySupplyCount());
                                    SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                                    // A follow-up loader is created only when isRequestIdUnused
                                    // returns false for this bean's request id; otherwise the
                                    // chain stops silently at this step.
                                    if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                        // Passing this, the same anonymous callback, means the
                                        // next loader reports back into this switch, so the chain
                                        // can repeat for as many rounds as the loaders keep
                                        // sending 2 or 3. The supplementary constructor gets no
                                        // timeOut argument.
                                        new SplashSupplyLoader(suppleBean, this);
                                    }
                                    break;
                                case 3:
                                    LinkData mLinkData = suppleBean.getmLinkData();
                                    if (mLinkData != null) {
                                        NetWrapper.trackAccessPlatformLog(mLinkData, "0");
                                    }
                                    SdkLog.error("请求是否为补余：" + code + " 补余请求数量: " + suppleBean.getCurrySupplyCount());
                                    SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                                    if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                        new SplashSupplyLoader(suppleBean, this);
                                    }
                                    break;
                                case 4:
                                    SdkLog.error("执行最终逻辑");
                                    // Code 4 is the terminal step: the accumulated bean and the
                                    // caller's listener go to the inherited reportFallbackError.
                                    AdLoaderImpl.this.reportFallbackError(suppleBean, splashListener);
                                    break;
                                default:
                                    //兜底策略
                                    if (splashListener != null) {
                                        // Any code other than 2, 3 or 4 reports
                                        // AD_REQUEST_UNKONW_ERROR to the splash listener, when one
                                        // was given.
                                        splashListener.adError(new ADError(ADErrorCode.AD_REQUEST_UNKONW_ERROR));
                                    }
                                    break;
                            }
                        }
                    }
                }, timeOut);
    }

    /**
     * 原生广告
     *
     * @param context        上下文
     * @param positionId     广告位id
     * @param nativeListener 监听器
     */
    @Override
    public final void loadNativeAD(final Context context, final String positionId, final RYNativeADListener nativeListener, ExpSold expSold) {
        /*这个方法会取出未被使用的原生广告*/
        List<MateAd> materialInfoList = loadMaterials(positionId, expSold != null ? expSold.getAdCount() : 1);
        // loadMaterials is asked for expSold.getAdCount() items, or 1 when expSold is null; any
        // non-empty result counts as a cache hit.
        if (materialInfoList != null && materialInfoList.size() > 0){
            SdkLog.errorWithLocation("CALVOMEX", "本次请求缓存数据有效使用缓存数据");
            // On a cache hit the stored list goes straight to onSuccess and no NativeAdLoader3 is
            // built.
            nativeListener.onSuccess(materialInfoList);
            return;
        }

        // Reached only on a cache miss; expSold may be null here, since this method does not check
        // it.
        new NativeAdLoader3(context, positionId, new ABDispatchAdCallback<RYNativeADListener>(nativeListener) {
            @Override
            public final void supplementCall(SuppleBean suppleBean, int code) {
                if (suppleBean != null) {
                    switch (code) {
                        case 2:
                        // Both codes share one path: log link data, then possibly issue a
                        // supplementary request.
                        case 3: {
                            if (suppleBean.getmLinkData() != null) {
                                NetWrapper.trackAccessPlatformLog(suppleBean.getmLinkData(), "0");
                            }
                            SdkLog.error(" 当前是否为补余: " + code + "补余请求次数：" + suppleBean.getCurrySupplyCount());
                            SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                            // Same rule as the other types: a follow-up NativeAdLoader3 is built
                            // only if isRequestIdUnused returns false, and it reuses this
                            // callback.
                            if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                new NativeAdLoader3(suppleBean, this);
                            }
                            break;
                        }
                        case 4: {
                            SdkLog.error("执行最终流程");
                            AdLoaderImpl.this.reportFallbackError(suppleBean, nativeListener);
                            break;
                        }
                        // Unlike the splash callback, unknown codes are dropped without notifying
                        // the listener.
                        default:
                            break;
                    }
                }
            }
        }, expSold);
    }

    /**
     * 横幅请求
     *
     * @param context        上下文
     * @param positionId     广告位id
     * @param bannerListener 监听器
     */
    @Override
    public final void loadBannerAD(final Activity context, final String positionId, final RYBannerADListener bannerListener, ExpSold expSold) {

        // Banners are loaded through BannerAdLoader, and no cache is checked first.
        new BannerAdLoader(context, positionId, new ABDispatchAdCallback<RYBannerADListener>(bannerListener) {
            // Same code handling as the native callback, with BannerAdLoader as the follow-up
            // loader.
            @Override
            public final void supplementCall(SuppleBean suppleBean, int code) {
                if (suppleBean != null) {
                    switch (code) {
                        case 2:
                        case 3: {
                            if (suppleBean.getmLinkData() != null) {
                                NetWrapper.trackAccessPlatformLog(suppleBean.getmLinkData(), "0");
                            }
                            SdkLog.error("是否为补余：" + code + " 补余次数：" + suppleBean.getCurrySupplyCount());
                            SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                            // The follow-up BannerAdLoader receives this callback, so its results
                            // re-enter this switch.
                            if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                new BannerAdLoader(suppleBean, this);
                            }
                            break;
                        }
                        case 4: {
                            SdkLog.error("执行最终流程");
                            // The final code hands the bean and banner listener to
                            // reportFallbackError.
                            AdLoaderImpl.this.reportFallbackError(suppleBean, bannerListener);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }, expSold);
    }

    /**
     * 激励视频广告
     *
     * @param context        上下文
     * @param positionId     广告位id
     * @param rewardListener 监听器
     */
    @Override
    public final void loadRewardAD(final Activity context, final String positionId,
                                   final RYRewardADListener rewardListener, ExpSold expSold) {

        // The cache lookup is skipped for an empty or null positionId, and such a request falls
        // through to the network path.
        if (!TextUtils.isEmpty(positionId)){
            RewardVideo rewardVideo = takeRewardVideo(positionId);
            if (rewardVideo != null){
                // A cached video is reported with onLoadSuccess followed by onLoadCached, in that
                // order, and the method returns.
                rewardListener.onLoadSuccess(rewardVideo);
                rewardListener.onLoadCached();
                return;
            }
        }

        // The expSold check comes after the cache lookup, so a cache hit succeeds even when
        // expSold is null, while a miss with null expSold throws.
        if (expSold == null) {
            throw new RuntimeException("激励视频 ExpSold 对象需要配置 激励视频信息");
        }
        // RewardAdLoader is built only after both the cache miss and the expSold check pass.
        new RewardAdLoader(context, positionId, new ABDispatchAdCallback<RYRewardADListener>(rewardListener) {
            @Override
            public final void supplementCall(SuppleBean suppleBean, int code) {
                if (suppleBean != null) {
                    switch (code) {
                        case 2:
                        case 3: {
                            if (suppleBean.getmLinkData() != null) {
                                NetWrapper.trackAccessPlatformLog(suppleBean.getmLinkData(), "0");
                            }
                            SdkLog.error("是否为补余：" + code + " 补余次数：" + suppleBean.getCurrySupplyCount());
                            SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                            // Follow-up RewardAdLoader instances reuse this callback, gated by the
                            // same isRequestIdUnused result.
                            if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                new RewardAdLoader(suppleBean, this);
                            }
                            break;
                        }
                        case 4: {
                            SdkLog.error("执行最终流程");
                            AdLoaderImpl.this.reportFallbackError(suppleBean, rewardListener);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }, expSold);
    }

    /**
     * 全屏视频广告
     *
     * @param context            上下文
     * @param positionId         广告位id
     * @param fullScreenListener 监听器
     */
    @Override
    public final void loadFullScreenAD(final Activity context, final String positionId,
                                 final RYFullScreenADListener fullScreenListener, ExpSold expSold) {
        TextUtils.isEmpty(positionId);
        // A null expSold stops the request with a RuntimeException before any loader is created.
        if (expSold == null) {
            throw new RuntimeException(" 全屏视频 ExpSold 对象需要配置 激励视频信息");
        }
        // No cache is consulted for full-screen ads; each call starts a FullScreenAdLoader.
        new FullScreenAdLoader(context, positionId, new ABDispatchAdCallback<RYFullScreenADListener>(fullScreenListener) {
            @Override
            public final void supplementCall(SuppleBean suppleBean, int code) {
                if (suppleBean != null) {
                    switch (code) {
                        case 2:
                        case 3: {
                            if (suppleBean.getmLinkData() != null) {
                                NetWrapper.trackAccessPlatformLog(suppleBean.getmLinkData(), "0");
                            }
                            SdkLog.error("是否补余：" + code + "补余次数: " + suppleBean.getCurrySupplyCount());
                            SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                            // Codes 2 and 3 may start a follow-up FullScreenAdLoader from the
                            // bean, gated by isRequestIdUnused returning false.
                            if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                new FullScreenAdLoader(suppleBean, this);
                            }
                            break;
                        }
                        case 4: {
                            SdkLog.error("执行最终流程");
                            AdLoaderImpl.this.reportFallbackError(suppleBean, fullScreenListener);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }, expSold);

    }

    /**
     * 插屏请求
     *
     * @param context             上下文
     * @param positionId          广告位id
     * @param interActionListener 监听器
     */
    @Override
    public final void loadInterActionAD(final Activity context, final String positionId, final RYInterActionADListener interActionListener, ExpSold expSold) {
        // Interstitial requests go through NativeAdLoader2 with no cache check and no expSold
        // validation.
        new NativeAdLoader2(context, positionId, new ABDispatchAdCallback<RYInterActionADListener>(interActionListener) {
            @Override
            public final void supplementCall(SuppleBean suppleBean, int code) {
                if (suppleBean != null) {
                    switch (code) {
                        case 2:
                        case 3: {
                            if (suppleBean.getmLinkData() != null) {
                                NetWrapper.trackAccessPlatformLog(suppleBean.getmLinkData(), "0");
                            }
                            SdkLog.error("请求是否为补余 " + code + "补余次数: " + suppleBean.getCurrySupplyCount());
                            SdkLog.debugLink("补链路图：" + suppleBean.getLinkInfo());
                            // The follow-up NativeAdLoader2 is created from the bean and reports
                            // back to this same callback.
                            if (!AdLoaderImpl.this.isRequestIdUnused(suppleBean.getRequestId())){
                                new NativeAdLoader2(suppleBean, this);
                            }
                            break;
                        }
                        case 4: {
                            SdkLog.error("执行最终流程");
                            // The final code passes the interstitial listener to
                            // reportFallbackError, as in the other ad types.
                            AdLoaderImpl.this.reportFallbackError(suppleBean, interActionListener);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }, expSold);
    }

}
