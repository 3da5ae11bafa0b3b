/*
 * Banner plugin for a network whose SDK offers no banner ad. initSDK starts the shared SDK through
 * InitConfig, and loadBanner never sends a request. Instead it stores the dispatcher, the link
 * data and a supplement built for the placement, then either hands the supplement's stage back to
 * the dispatcher or reports failure.
 */
package com.valravan.ryad.banner;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYBannerADListener;
import com.valravan.plugin.InterBannerModel;
import com.valravan.ryad.config.InitConfig;
import com.valravan.ryad.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginBanner extends PluginModel<RYBannerADListener> implements InterBannerModel {

    private LinkData mLinkData;
    private SuppleBean mSuppleBean;
    private RYBannerADListener mBannerADListener;
    private ABDispatchAdCallback mAbDispatchAdCallback;


    @Override
    public void initSDK(Context context, String... args) {
        // The first argument is the app id; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        InitConfig.getInstance( context , args[0] );
    }

    @Override
    public void loadBanner(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback abDispatchAd,ExpSold expSold) {
        mBannerADListener  = getCMAdListener( abDispatchAd );
        mAbDispatchAdCallback = abDispatchAd;
        mLinkData = warpDirec.getLinkData();
        mSuppleBean = createNativeSupplement(activity,warpDirec.getPostionId() ,
                mLinkData,warpDirec.getSuppleBean(),expSold);
        // The own SDK has no banner ad: stages 2 and 3 go to the supplement, any other reports 101.
        if (mAbDispatchAdCallback != null && mSuppleBean != null) {
            // Runs only when both the dispatcher and the supplement are non-null; otherwise the
            // load ends silently, with no success or failure report.
            int curryStage = mSuppleBean.getCurryStage();
            if (curryStage == 2 || curryStage == 3) {
                mAbDispatchAdCallback.supplementCall(mSuppleBean, curryStage);
            } else {
                getHandlerBannerCallBack(mBannerADListener, null, mLinkData, 101);
            }
        }
    }

}
