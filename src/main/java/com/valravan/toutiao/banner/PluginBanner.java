/*
 * Loads Toutiao express banners for the plugin layer. loadBanner reads the position code, the
 * refresh settings and the ad count from the WarpDirec and ExpSold, builds an AdSlot sized to the
 * screen width and starts an asynchronous load. On success each returned ad is wrapped in a
 * BannerData and the list is passed to the banner listener with code 100. On error the
 * SuppleBean's stage decides whether the dispatcher is asked to try a supplement or the listener
 * gets failure code 101.
 */
package com.valravan.toutiao.banner;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYBannerADListener;
import com.valravan.plugin.InterBannerModel;
import com.valravan.toutiao.config.InitConfig;
import com.valravan.toutiao.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.TPUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginBanner extends PluginModel<RYBannerADListener>  implements InterBannerModel {


    @Override
    public void initSDK(Context context, String... strings) {
        // The first vararg is used as the app id, so an empty array throws. Only the first call to
        // InitConfig.getInstance takes effect.
        InitConfig.getInstance(context,strings[0]);
    }

    @Override
    public void loadBanner(Activity activity, final WarpDirec warpDirec, final ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        final RYBannerADListener bannerADListener = getCMAdListener(abDispatchAdCallback);
        final LinkData linkData = warpDirec.getLinkData();
        // The supplement bean is built before the request so the error callback can decide on a
        // fallback.
        final SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(),expSold);
        final int refreshTime = expSold.getBanneRefreshInteval();
        final boolean selfRefresh = expSold.isSelfRefreshed();
        int adCount = refactExpSold(expSold).getAdCount();
        // A requested count above 3 collapses to a single ad, while 1 to 3 pass through: 5 gives 1
        // and 2 gives 2.
        final int loadNum = adCount > 3 ? 1 : adCount;
        int bannerWidth = TPUtils.ScreenWidthDp() ;
        // The height keeps a 32:5 banner ratio with integer division, so a width of 360 dp gives
        // 56.
        int height = bannerWidth  *  5/32;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(warpDirec.getDirectBean().getBuyerPositionCode())
                .setSupportDeepLink(true)
                .setAdCount(loadNum)
                .setExpressViewAcceptedSize(bannerWidth,height)
                .setImageAcceptedSize(bannerWidth,height )
                .build();
        // A null activity ends the call after the slot is built, so no request is made and no
        // callback fires.
        if (activity == null) return;

        final TTAdNative mAdNative = getTTAdNative(activity);
        mAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                // Nothing is reported unless both the dispatcher and the supplement bean exist.
                // The error is first logged onto the supplement's LinkData.
                if (abDispatchAdCallback != null ){
                    if (suppleBean != null){
                        addErrorMessageInfo(suppleBean.getmLinkData(),code,message);
                        int supplementStage = suppleBean.getCurryStage();
                        switch (supplementStage){
                            // Stages 2 and 3 hand the bean back to the dispatcher with that stage
                            // number, and any other stage ends the chain with failure 101 and a
                            // null list.
                            case 2:
                                abDispatchAdCallback.supplementCall(suppleBean,2);
                                break;
                            case 3:
                                abDispatchAdCallback.supplementCall(suppleBean,3);
                                break;
                            default:
                                getHandlerBannerCallBack(bannerADListener,null, linkData, 101);
                                break;
                        }

                    }

                }
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                // Each BannerData renders its ad as it is built, so the listener gets views whose
                // rendering has already been started.
                List<BannerAd> bannerAdList = assembleData(list,refreshTime, selfRefresh,linkData);
                getHandlerBannerCallBack(bannerADListener,bannerAdList, linkData, 100);
            }
        });
    }


    /**
     * A null SDK list gives an empty list, which is still reported as success. Every ad gets the
     * same refresh settings and LinkData.
     */
    private List<BannerAd> assembleData(List<TTNativeExpressAd> list,int refreshTime,boolean selfRefresh,LinkData linkData){
        List<BannerAd> data = new ArrayList<>();
        if (list == null) return data;

        for (TTNativeExpressAd nativeExpressAd : list){
            data.add(new BannerData(nativeExpressAd,refreshTime,selfRefresh,linkData));
        }
        return data;
    }

}
