/*
 * Wraps one loaded full-screen video ad for the caller. The loader sets the SDK ad, the caller
 * sets a listener and then calls showFullVideo. Playback events reach the listener through the
 * shared interaction listener: click and play start go through HandlerAdCallBack together with the
 * link data, while close, skip and completion are delivered directly.
 */
package com.valravan.kuaishou.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class FullScreenData implements FullScreenVideo {
    private KsFullScreenVideoAd mFullScreenVideoAd;
    private LinkData mLinkData;
    private FullListener mFullListener;
    private int mOrientationType;
    /**
     * Attached to the SDK ad in setFullScreenVideoAd. Every callback is dropped while no listener
     * is set, and playback errors are ignored.
     */
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if(mFullListener != null){
                // A click passes code 103 and play start passes 102, the same codes the native ads
                // pass for click and show.
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(mFullListener,mLinkData, 103);
            }
        }

        @Override
        public void onPageDismiss() {
            if(mFullListener != null){
                mFullListener.onAdClose();
            }
        }

        @Override
        public void onSkippedVideo() {
            if(mFullListener != null){
                mFullListener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if(mFullListener != null){
                mFullListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoPlayError(int i, int i1) {

        }

        @Override
        public void onVideoPlayStart() {
            if(mFullListener != null){
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(mFullListener,mLinkData, 102);
            }
        }
    };

    public FullScreenData(LinkData linkData,int orientationType){
        mOrientationType = orientationType;
        this.mLinkData = linkData;
    }
    @Override
    public void setFullScreenListener(FullListener mFullListener) {
        this.mFullListener = mFullListener;
    }

    public void setFullScreenVideoAd(KsFullScreenVideoAd fullScreenVideoAd){
        // fullScreenVideoAd must be non-null, since the listener is attached to it right away.
        this.mFullScreenVideoAd = fullScreenVideoAd;
        this.mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
    }

    @Override
    public void showFullVideo(Activity activity) {
        // Does nothing when the load returned no ad, because PluginFullScreen still reports code
        // 100 in that case.
        if(mFullScreenVideoAd != null){
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            // 2 为横屏
            if (mOrientationType == 2) {
                builder.showLandscape(true);
            }
            mFullScreenVideoAd.showFullScreenVideoAd(activity, builder.build());
        }
    }
}
