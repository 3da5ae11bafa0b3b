/*
 * Adapts the GDT banner to the InterBannerModel plugin interface. loadBanner pulls the listener,
 * link data, supplement bean and refresh settings out of the dispatch objects and builds a
 * BannerData, whose constructor starts the request. The BannerData is not stored here; it reaches
 * the caller only through the listener when an ad arrives.
 */
package com.valravan.gdt.banner;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.gdt.config.InitConfig;
import com.valravan.gdt.wrapper.PluginModel;
import com.valravan.listener.RYBannerADListener;
import com.valravan.plugin.InterBannerModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginBanner extends PluginModel<RYBannerADListener> implements InterBannerModel {

    @Override
    public void initSDK(Context context, String... ids) {
        // Only the first id is used, as the app id; an empty ids array throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, ids[0]);
    }

    @Override
    public void loadBanner(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        RYBannerADListener bannerADListener = getCMAdListener(callback);
        LinkData linkData = warpDirec.getLinkData();
        SuppleBean suppleBean = createNativeSupplement(activity,warpDirec.getPostionId(),linkData,warpDirec.getSuppleBean(),expSold);
        int bannerInterval = expSold.getBanneRefreshInteval();
        boolean isSelf = expSold.isSelfRefreshed();
        // The SDK request uses the buyer position code from the direct bean, while the supplement
        // bean is built from the wrapper's own position id.
        loadBanner(activity, warpDirec.getDirectBean().getBuyerPositionCode(), callback, bannerADListener, linkData, suppleBean, bannerInterval, isSelf);

    }

    private void loadBanner(Activity activity, String postionId, ABDispatchAdCallback callback, RYBannerADListener bannerADListener, LinkData linkData, SuppleBean suppleBean, int bannerInterval,boolean isSelf){
       new BannerData(activity, postionId, callback, bannerADListener, linkData, suppleBean, bannerInterval,isSelf);
    }
}
