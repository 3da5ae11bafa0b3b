/*
 * Fake reward video plugin. Loading gives answer a Runnable that hands a RewardVideo to
 * getRewardCallBack with status 100. Each show adds a 10×10 clickable view to the activity and
 * reports status 102 to the RewardListener set on the video. A tap on that view reports status
 * 103. No reward or completion call is made here.
 */
package com.valravan.fake.reward;

import android.app.Activity;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.plugin.InterRewardModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginReward extends FakeModel<RYRewardADListener> implements InterRewardModel {
    @Override
    public void loadRewardVideo(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        RYRewardADListener listener = getCMAdListener(callback);
        LinkData linkData = warpDirec.getLinkData();
        answer(warpDirec, () -> getRewardCallBack(listener, new RewardVideo() {
            private RewardListener events;

            @Override
            public void setListener(RewardListener listener) {
                events = listener;
            }

            @Override
            public void show(Activity host) {
                // Nothing stops a second show; every call adds another view and reports 102 again.
                host.addContentView(clickable(host, () -> HandlerAdCallBack.getInstance().rewardStatusAdCallBack(events, linkData, 103)), new ViewGroup.LayoutParams(10, 10));
                HandlerAdCallBack.getInstance().rewardStatusAdCallBack(events, linkData, 102);
            }
        }, linkData, 100));
    }
}
