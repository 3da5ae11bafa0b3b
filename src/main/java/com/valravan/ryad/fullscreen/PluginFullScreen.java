/*
 * Full-screen video plugin for a network whose SDK offers no full-screen ad. initSDK starts the
 * shared SDK through InitConfig. loadFullScreenVideo sends no request: it builds a supplement for
 * the placement and either hands its stage to the dispatcher or reports failure 101 to the
 * listener. Showing the video does nothing.
 */
package com.valravan.ryad.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.ryad.config.InitConfig;
import com.valravan.ryad.wrapper.PluginModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginFullScreen extends PluginModel<RYFullScreenADListener> implements FullScreenVideo,
        InterFullScreenModel {

    private LinkData mLinkData;
    private SuppleBean mSuppleBean;
    private RYFullScreenADListener mCmFullScreenADListener;
    private ABDispatchAdCallback mAbDispatchAdCallback;
    private FullListener mFullListener;

    @Override
    public void initSDK(Context context, String... args) {
        // args[0] is the app id, so at least one argument is required.
        InitConfig.getInstance( context , args[0] );
    }

    @Override
    public void loadFullScreenVideo(Activity activity, WarpDirec warpDirec,
                                    ABDispatchAdCallback abDispatchAdCallback, ExpSold expSold) {
        mCmFullScreenADListener = getCMAdListener(abDispatchAdCallback);
        mAbDispatchAdCallback = abDispatchAdCallback;
        mLinkData = warpDirec.getLinkData();
        // The supplement decides the outcome below; if it comes back null, nothing is reported.
        mSuppleBean = createNativeSupplement(activity, warpDirec.getPostionId(),
                mLinkData, warpDirec.getSuppleBean(), expSold);
        expSold.getOrientation();
        // The own SDK has no full-screen ad: stages 2 and 3 go to the supplement, any other
        // reports 101.
        if (mAbDispatchAdCallback != null && mSuppleBean != null) {
            // Stage 2 or 3 lets the dispatcher continue with the supplement, while a stage such as
            // 1 ends the load with code 101 and a null ad.
            int curryStage = mSuppleBean.getCurryStage();
            if (curryStage == 2 || curryStage == 3) {
                mAbDispatchAdCallback.supplementCall(mSuppleBean, curryStage);
            } else {
                getHandlerFullScreenCallBack(mCmFullScreenADListener, null, mLinkData, 101);
            }
        }
    }

    @Override
    public void setFullScreenListener(FullListener fullListener) {
        this.mFullListener = fullListener;
    }

    @Override
    public void showFullVideo( Activity activity) {

    }

}
