/*
 * Native ad plugin that requests native ads from the network SDK and reports them to the platform.
 * loadNative builds the listener, the link data and a supplement for the placement. It then sends
 * an ad request whose extras and string argument come from the placement's extra parameters. On a
 * successful load it wraps each returned ad in NativeData and reports status 100. On an error it
 * records the code and message on the supplement's link data, then either hands the supplement
 * stage to the dispatcher or reports failure 101.
 */
package com.valravan.ryad.nativead;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.AdRequest;
import com.calvomex.ad.export.DyNativeAd;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYNativeADListener;
import com.valravan.plugin.InterNativeModel;
import com.valravan.ryad.config.InitConfig;
import com.valravan.ryad.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import app.sdk.DySdkManager;
import app.sdk.error.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginNative extends PluginModel<RYNativeADListener> implements InterNativeModel {

    @Override
    public void initSDK(Context context, String... args) {

        InitConfig.getInstance(context, args[0]);

    }


    @Override
    public void loadNative(Context context, WarpDirec warpDirec, ABDispatchAdCallback abDispatchAd, ExpSold expSold) {

        RYNativeADListener mNativeAdListener = getCMAdListener(abDispatchAd);
        LinkData mLinkData = warpDirec.getLinkData();
        // The supplement is built before the context check, and the error callback below uses it
        // to choose a fallback.
        SuppleBean mSuppleBean = createNativeSupplement(context, warpDirec.getPostionId(),
                mLinkData, warpDirec.getSuppleBean(), expSold);

        DirectBean directBean = warpDirec.getDirectBean();
        // A null context ends the request through stopAdRequest before the SDK is touched.
        if (context == null) {
            stopAdRequest(mLinkData, mNativeAdListener);
            return;
        }
        AdRequest.Builder reBuilder = new AdRequest.Builder();
        // The "ryLogo" extra must be a Map and the "ryad" extra a String, the value passed along
        // with the request; other types throw ClassCastException.
        reBuilder.setExtras((Map) warpDirec.getExtParmas("ryLogo"));
        AdRequest adRequest = reBuilder.build();
        DySdkManager.getAdManager().loadNativeAd(adRequest,
                (String) warpDirec.getExtParmas("ryad"), new AdLoader.NativeAdListener() {
                    @Override
                    public void onError(AdError error) {
                        // Without a dispatcher or a supplement the error is dropped, and the
                        // listener never hears of the failure.
                        if (abDispatchAd != null && mSuppleBean != null) {
                            if (error != null) {
                                addErrorMessageInfo(mSuppleBean.getmLinkData(), error.getCode(), error.getMessage());
                            }
                            int curryStage = mSuppleBean.getCurryStage();
                            switch (curryStage) {
                                case 2:
                                case 3:
                                    abDispatchAd.supplementCall(mSuppleBean, curryStage);
                                    break;
                                default:
                                    getHandlerNativeCallBack(mNativeAdListener, null, mLinkData, 101);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@NonNull List<DyNativeAd> list) {

                        // directBean is read only here, when ads arrive; its template style goes
                        // to every wrapped ad along with the view and image sizes.
                        List<MateAd> mateAds = assembleData(list, mLinkData, directBean.getTemplateStyle(),
                                expSold.getVieWidth(), expSold.getViewHeight(), expSold.getImgWidth(), expSold.getImgHeight());

                        // An empty list reports nothing, so neither success nor failure reaches
                        // the listener.
                        if (mateAds != null && mateAds.size() > 0 && mNativeAdListener != null) {
                            getHandlerNativeCallBack(mNativeAdListener, mateAds, mLinkData, 100);
                        }
                    }
                });
    }


    private List<MateAd> assembleData(List<DyNativeAd> nativeAdInfos, LinkData linkData, String templateStyle,
                                      float viewWidth, float viewHeight, float imageWidth, float imageHeight) {

        List<MateAd> mateAds = new ArrayList<>();
        // A null list gives an empty result rather than an exception.
        if (nativeAdInfos == null) {
            return mateAds;
        }
        for (DyNativeAd item : nativeAdInfos) {
            mateAds.add(new NativeData(item, linkData, templateStyle, viewWidth, viewHeight, imageWidth, imageHeight));
        }
        return mateAds;
    }

}
