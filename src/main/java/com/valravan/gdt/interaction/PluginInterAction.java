/*
 * Plugin entry point for interstitial ads from the gdt SDK. initSDK sets up the SDK configuration.
 * loadInterActionAD gathers the listener, link data and supplement bean, then creates an
 * InterActData that runs its own request.
 */
package com.valravan.gdt.interaction;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.gdt.config.InitConfig;
import com.valravan.gdt.wrapper.PluginModel;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.plugin.InterInterActionModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginInterAction extends PluginModel<RYInterActionADListener> implements InterInterActionModel {


    private void loadAd(final Activity activity, String buyerPositionCode, final ABDispatchAdCallback adDispatchAdCallback, final RYInterActionADListener ryInterActionADListener, final LinkData linkData, final SuppleBean suppleBean) {
        //创建插屏广告类InterActData
        new InterActData(activity, buyerPositionCode, adDispatchAdCallback, ryInterActionADListener, linkData, suppleBean);
    }

    @Override
    public void initSDK(Context context, String... params) {
        // Only the first parameter is used, and an empty params array throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance(context, params[0]);
    }

    @Override
    public void loadInterActionAD(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback adDispatchAdCallback, ExpSold expSold) {
        //1.拿到RYInterActionADListener
        RYInterActionADListener ryInterActionADListener = getCMAdListener(adDispatchAdCallback);
        //2.拿到LinkData
        LinkData linkData = warpDirec.getLinkData();
        //3.拿到补充bean
        SuppleBean suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), expSold);
        // The supplement bean is built before this check, so it exists even when the request is
        // stopped for a missing activity.
        if (activity == null) {
            stopAdRequest(linkData, ryInterActionADListener);
            return;
        }
        loadAd(activity, warpDirec.getDirectBean().getBuyerPositionCode(), adDispatchAdCallback, ryInterActionADListener, linkData, suppleBean);

    }
}
