/*
 * Adapts a Toutiao full-screen video ad to the FullScreenVideo interface. The object is created
 * before the ad exists, and setFullScreenVideoAd later attaches the SDK ad and its interaction
 * listener. SDK show and bar-click events go through HandlerAdCallBack with codes 102 and 103, and
 * close, complete and skip are passed directly to the FullListener set by the caller.
 */
package com.valravan.toutiao.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class FullScreenData implements FullScreenVideo {

    private TTFullScreenVideoAd mFullScreenVideoAd;
    private FullListener mFullListener;
    private LinkData mLinkData;

    public FullScreenData(LinkData linkData) {
        this.mLinkData = linkData;

    }

    @Override
    public void setFullScreenListener(FullListener fullListener) {
        this.mFullListener = fullListener;
    }



    /**
     * Passing null throws when the listener is attached, because the field is dereferenced right
     * after it is assigned.
     */
    public void setFullScreenVideoAd(TTFullScreenVideoAd fullScreenVideoAd) {
        this.mFullScreenVideoAd = fullScreenVideoAd;
        this.mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
    }

    @Override
    public void showFullVideo(Activity activity) {
        // Does nothing until setFullScreenVideoAd has run.
        if (mFullScreenVideoAd != null){
            mFullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }


    /**
     * The field initialiser runs during construction, so the listener exists before
     * setFullScreenVideoAd attaches it. Each event is dropped while no FullListener is set.
     */
    private  TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (mFullListener != null)
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(mFullListener,mLinkData,102);
        }

        @Override
        public void onAdVideoBarClick() {
            if (mFullListener != null)
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(mFullListener,mLinkData,103);
        }

        @Override
        public void onAdClose() {
            if (mFullListener != null)
                mFullListener.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            if (mFullListener != null)
                mFullListener.onVideoComplete();
        }

        @Override
        public void onSkippedVideo() {
            if (mFullListener != null)
                mFullListener.onSkippedVideo();
        }
    };
}
