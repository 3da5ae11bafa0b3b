/*
 * Fake splash plugin. When its Runnable runs, it reports status 100, adds a clickable view to the
 * host's container, then reports status 102. positionId and timeout play no part in this logic.
 */
package com.valravan.fake.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYSplashADListener;
import com.valravan.plugin.InterSplashModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginSplash extends FakeModel<RYSplashADListener> implements InterSplashModel {
    @Override
    public void loadSplash(Activity activity, ViewGroup viewGroup, String positionId, ABDispatchAdCallback callback, long timeout, WarpDirec warpDirec) {
        RYSplashADListener listener = getCMAdListener(callback);
        LinkData linkData = warpDirec.getLinkData();
        answer(warpDirec, () -> {
            getHandlerSplashCallBack(listener, linkData, 100);
            // A tap reports 103 and then 104, in that order. The view stays in the container, so
            // each further tap reports both codes again.
            viewGroup.addView(clickable(activity, () -> {
                getHandlerSplashCallBack(listener, linkData, 103);
                getHandlerSplashCallBack(listener, linkData, 104);
            }));
            getHandlerSplashCallBack(listener, linkData, 102);
        });
    }
}
