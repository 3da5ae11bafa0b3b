/*
 * Fake banner plugin. Loading gives answer a Runnable that delivers a single BannerAd through
 * getHandlerBannerCallBack with status 100. The ad keeps whichever BannerEventListener the host
 * sets last and reports status 102 each time its view is fetched. A tap on a fetched view reports
 * status 103.
 */
package com.valravan.fake.banner;

import android.app.Activity;
import android.view.View;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.databean.ExpSold;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.plugin.InterBannerModel;

import java.util.Collections;

public class PluginBanner extends FakeModel<RYBannerADListener> implements InterBannerModel {
    @Override
    public void loadBanner(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        RYBannerADListener listener = getCMAdListener(callback);
        answer(warpDirec, () -> getHandlerBannerCallBack(listener, Collections.singletonList(new BannerAd() {
            private BannerEventListener events;

            @Override
            public View getBannerView() {
                // Status 102 fires on every call, so fetching the view twice reports it twice.
                // events is read at call time, so a listener must be set before the fetch to
                // receive it.
                getBannerStatusAdCallBack(events, warpDirec.getLinkData(), 102);
                // A new view is built per call, so each fetched view carries its own tap handler
                // reporting 103.
                return clickable(activity, () -> getBannerStatusAdCallBack(events, warpDirec.getLinkData(), 103));
            }

            @Override
            public void setBannerEventListener(BannerEventListener listener) {
                events = listener;
            }

            @Override
            public void adDestory() {
            }
        }), warpDirec.getLinkData(), 100));
    }
}
