/*
 * Loads template feed ads for one placement through the KsAdSDK load manager and stores them in
 * the shared material cache. loadNative gets the listener, link data and supplement bean from the
 * inherited PluginModel helpers. It then builds a KsScene from the buyer position code and view
 * size and waits for the asynchronous callback. Each loaded ad is wrapped as NativeTempData and
 * the list is put into AdMaterialCached.nativeHashMap under the position id, while errors are
 * routed by the supplement bean's current stage.
 */
package com.valravan.kuaishou.nativead;

import android.content.Context;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.nor.DirectBean;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.kuaishou.config.InitConfig;
import com.valravan.kuaishou.wrapper.PluginModel;
import com.valravan.listener.RYNativeADListener;
import com.valravan.matecache.AdMaterialCached;
import com.valravan.plugin.InterNativeModel;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.TPUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginTempNative extends PluginModel<RYNativeADListener> implements InterNativeModel {

    @Override
    public void initSDK(Context context, String... platFormID) {
        // Only the first platform ID is passed on, so calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, platFormID[0]);
    }

    @Override
    public void loadNative(final Context context, WarpDirec warpDirec, final ABDispatchAdCallback mAbDispatchAdCallback, final ExpSold expSold) {
        final RYNativeADListener mRyNativeADListener = getCMAdListener(mAbDispatchAdCallback);
        final LinkData mLinkData = warpDirec.getLinkData();
        // The onError callback below captures this bean and reads its link data and current stage
        // to choose the fallback path.
        final SuppleBean mSuppleBean = createNativeSupplement(context, warpDirec.getPostionId(), mLinkData, warpDirec.getSuppleBean(), expSold);
        final DirectBean directBean = warpDirec.getDirectBean();
        if (context != null) {
            // The ad count is read from the ExpSold returned by refactExpSold and becomes adNum on
            // the scene.
            int pullNumber = refactExpSold(expSold).getAdCount();
            float width = expSold.getVieWidth();
            float height = expSold.getViewHeight();
            // A zero width falls back to the screen width in dp, so a view width of 0 on a 360 dp
            // wide screen requests a width of 360.
            if (width == 0F) {
                width = TPUtils.ScreenWidthDp();
            }
            // A zero height is sent to the scene as -1.
            if (height == 0F) {
                height = -1F;
            }
            // This is reached only when the screen width fallback also returned 0; the request
            // error is recorded on the link data and the listener gets code 101 without any SDK
            // call.
            if (width == 0F) {
                mLinkData.getLinkRequest().setRequestError(new TPADError(TPError.AD_REQUEST_TO_TEMP_ERROR));
                getHandlerNativeCallBack(mRyNativeADListener, null, mLinkData, 101);
                return;
            }
            // The buyer position code must parse as a long, otherwise Long.parseLong throws
            // NumberFormatException before the request; width and height are truncated to int, so
            // 320.9 becomes 320.
            KsScene scene = new KsScene
                    .Builder(Long.parseLong(warpDirec.getDirectBean().getBuyerPositionCode()))
                    .width((int) width)
                    .height((int) height)
                    .adNum(pullNumber)
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (mAbDispatchAdCallback != null) {
                        if (mSuppleBean != null) {
                            addErrorMessageInfo(mSuppleBean.getmLinkData(), code, msg);
                            // Stages 3 and 2 hand the supplement bean back to the dispatcher with
                            // that stage, and any other stage reports code 101 to the native
                            // listener; nothing runs when the dispatcher or the supplement bean is
                            // null.
                            switch (mSuppleBean.getCurryStage()) {
                                case 3:
                                    mAbDispatchAdCallback.supplementCall(mSuppleBean, 3);
                                    break;
                                case 2:
                                    mAbDispatchAdCallback.supplementCall(mSuppleBean, 2);
                                    break;
                                default:
                                    getHandlerNativeCallBack(mRyNativeADListener, null, mLinkData, 101);
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    if (list != null && list.size() > 0) {
                        // This passes the raw ExpSold view size, not the width and height
                        // substituted above, so a view width of 0 reaches NativeTempData as 0.
                        List<MateAd> nativeAds = assembleData(context, list, mLinkData, directBean.getTemplateStyle()
                                , expSold.getVieWidth(), expSold.getViewHeight()
                                , expSold.getImgWidth(), expSold.getImgHeight());
                        // Loaded ads are cached by position id here instead of being handed to the
                        // listener.
                        AdMaterialCached.getInstance().nativeHashMap.put(warpDirec.getPostionId(), nativeAds);
                    }
                }
            });
            return;
        }
        // A null context skips the SDK and ends the request through stopAdRequest.
        stopAdRequest(mLinkData, mRyNativeADListener);
    }


    /**
     * Wraps each feed ad in its own NativeTempData in list order, all sharing the same link data,
     * template style and sizes; a null list yields an empty list.
     */
    private List<MateAd> assembleData(Context context, List<KsFeedAd> feedAds, LinkData linkData, String templateStyle
            , float viewWidth, float viewHeight, float imgWidth, float imgHeight) {
        List<MateAd> nativeAds = new ArrayList<>();
        if (feedAds == null) {
            return nativeAds;
        }
        for (KsFeedAd bean : feedAds
        ) {
            nativeAds.add(new NativeTempData(context, bean, linkData,
                    templateStyle, viewWidth, viewHeight, imgWidth, imgHeight));
        }
        return nativeAds;
    }

}
