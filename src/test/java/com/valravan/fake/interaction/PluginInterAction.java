/*
 * Fake interstitial plugin. Loading gives answer a Runnable that delivers a one-item InterActAd
 * list through getHandlerInterActionCallBack with status 100. Showing the ad, either directly or
 * as a popup, adds a 10×10 clickable view to the activity and reports status 102. A tap on that
 * view reports status 103. Only the plain event listener ever receives these codes.
 */
package com.valravan.fake.interaction;

import android.app.Activity;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.ExpSold;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.InterActVideoEventListener;
import com.valravan.plugin.InterInterActionModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.Collections;

public class PluginInterAction extends FakeModel<RYInterActionADListener> implements InterInterActionModel {
    @Override
    public void loadInterActionAD(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        RYInterActionADListener listener = getCMAdListener(callback);
        LinkData linkData = warpDirec.getLinkData();
        answer(warpDirec, () -> getHandlerInterActionCallBack(listener, Collections.singletonList(new InterActAd() {
            private InterActEventListener events;

            @Override
            public void setInterActEventListener(InterActEventListener listener) {
                events = listener;
            }

            // The video event listener is accepted and dropped, so this fake ad never sends video
            // events. Code waiting on them would wait forever.
            @Override
            public void setInterActVideoEventListener(InterActVideoEventListener listener) {
            }

            @Override
            public void showAd(Activity host) {
                // events is read when the tap happens, not when the view is built. So a listener
                // set after showAd still receives the 103.
                host.addContentView(clickable(host, () -> HandlerAdCallBack.getInstance().interActionStatusAdCallBack(events, linkData, 103)), new ViewGroup.LayoutParams(10, 10));
                HandlerAdCallBack.getInstance().interActionStatusAdCallBack(events, linkData, 102);
            }

            @Override
            public void showAsPopupWindow(Activity host) {
                // No popup window is created. Each call behaves exactly like showAd, adding
                // another view and reporting 102 again.
                showAd(host);
            }
        }), linkData, 100));
    }
}
