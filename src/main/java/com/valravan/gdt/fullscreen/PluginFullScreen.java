/*
 * Loads and shows a GDT unified interstitial as a full-screen video, serving both as the plugin
 * model and as the FullScreenVideo handed to the caller. loadFullScreenVideo stores the dispatch
 * callback, listener, link data and supplement bean in fields, then creates the ad and starts
 * loading. The two listener objects read those fields when the SDK calls back. When an ad is
 * received, the media listener is attached and the plugin itself is reported with code 100, after
 * which showFullVideo can display the ad. Each load overwrites the fields, so one instance tracks
 * one ad at a time.
 */
package com.valravan.gdt.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.ExpSold;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.gdt.config.InitConfig;
import com.valravan.gdt.wrapper.PluginModel;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class PluginFullScreen extends PluginModel<RYFullScreenADListener> implements FullScreenVideo,
        InterFullScreenModel {

    private LinkData linkData;
    private UnifiedInterstitialAD iad;
    private ABDispatchAdCallback abDispatchAdCallback;
    private FullListener mFullListener;
    private SuppleBean suppleBean;
    private RYFullScreenADListener mCmFullScreenADListener;

    /**
     * Created with the instance, before any load, so it reads iad, linkData and the other fields
     * as they stand when each callback fires.
     */
    private UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            // Video events reach unifiedInterstitialMediaListener only after this attach.
            iad.setMediaListener(unifiedInterstitialMediaListener);
            getHandlerFullScreenCallBack(mCmFullScreenADListener, PluginFullScreen.this, linkData, 100);
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            // Without a dispatch callback or supplement bean nothing is reported. Stages 2 and 3
            // go to supplementCall unchanged, and any other stage sends code 101 with this plugin
            // to the listener.
            if (abDispatchAdCallback != null && suppleBean != null) {
                switch (suppleBean.getCurryStage()) {
                    case 2:
                        abDispatchAdCallback.supplementCall(suppleBean, 2);
                        break;
                    case 3:
                        abDispatchAdCallback.supplementCall(suppleBean, 3);
                        break;
                    default:
                        getHandlerFullScreenCallBack(mCmFullScreenADListener, PluginFullScreen.this, linkData, 101);
                        break;
                }
            }
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            // Exposure (102) and click (103) are forwarded only after setFullScreenListener has
            // supplied a listener.
            if (mFullListener != null) {
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(mFullListener, linkData, 102);
            }
        }

        @Override
        public void onADClicked() {
            if (mFullListener != null) {
                HandlerAdCallBack.getInstance().fullScreenStatusAdCallBack(mFullListener, linkData, 103);
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            if (mFullListener != null) {
                mFullListener.onAdClose();
            }
        }
    };

    private UnifiedInterstitialMediaListener unifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady(long l) {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoComplete() {
            if (mFullListener != null) {
                mFullListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(AdError adError) {
            // Playback errors go to the load listener as an ADError, not to the FullListener.
            if (mCmFullScreenADListener != null) {
                mCmFullScreenADListener.adError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    };
    @Override
    public void initSDK(Context context, String... ids) {
        // Only ids[0] is used, as the app id.
        InitConfig.getInstance(context, ids[0]);
    }


    @Override
    public void loadFullScreenVideo(Activity activity, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        abDispatchAdCallback = callback;
        mCmFullScreenADListener = getCMAdListener(abDispatchAdCallback);
        linkData = warpDirec.getLinkData();

        suppleBean = createNativeSupplement(activity, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), expSold);
        // The SDK slot is the buyer position code from the direct bean; the supplement above uses
        // the wrapper's position id.
        iad = new UnifiedInterstitialAD(activity,warpDirec.getDirectBean().getBuyerPositionCode(),unifiedInterstitialADListener);
        iad.loadFullScreenAD();

    }

    @Override
    public void showFullVideo(Activity activity) {
        // Does nothing before a load has created iad or when no activity is given; it does not
        // check that an ad has been received.
        if (iad !=null && activity !=null){
            iad.showFullScreenAD(activity);
        }
    }

    @Override
    public void setFullScreenListener(FullListener listener) {
        this.mFullListener = listener;
    }
}
