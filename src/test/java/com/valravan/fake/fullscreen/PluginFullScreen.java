/*
 * Fake full-screen video plugin. Loading gives answer a Runnable that delivers a FullScreenVideo
 * through getHandlerFullScreenCallBack with status 100. Showing the video adds a 10×10 clickable
 * view to the host activity and reports status 102 through HandlerAdCallBack's singleton. A tap on
 * that view reports status 103 to the FullListener set on the video.
 */
package com.valravan.fake.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginFullScreen extends FakeModel<RYFullScreenADListener> implements InterFullScreenModel {
    @Override
    public void loadFullScreenVideo(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        RYFullScreenADListener listener = getCMAdListener(callback);
        // Read once at load, so a deferred answer run from later and any later taps all report
        // against this same link data.
        LinkData linkData = warpDirec.getLinkData();
        answer(warpDirec, () -> getHandlerFullScreenCallBack(listener, new FullScreenVideo() {
            private FullListener events;

            @Override
            public void setFullScreenListener(FullListener listener) {
                events = listener;
            }

            @Override
            public void showFullVideo(Activity host) {
                // The view is added before 102 is reported, so it is already in the activity's
                // content when the listener hears 102. Each show adds another view.
                host.addContentView(clickable(host, () -> HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(events, linkData, 103)), new ViewGroup.LayoutParams(10, 10));
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(events, linkData, 102);
            }
        }, linkData, 100));
    }
}
