/*
 * Wraps one express interaction ad from the ad SDK as an InterActAd. The constructor attaches one
 * SDK interaction listener. That listener sends show and click events to HandlerAdCallBack with
 * the stored LinkData and the codes 102 and 103, and passes render failure, render success and
 * dismissal straight to the InterActEventListener. The listener field is read when each event
 * arrives, so it can be set after construction, but an event that arrives while it is null is
 * dropped. render starts SDK rendering, and showAd and showAsPopupWindow both display through the
 * same SDK call.
 */
package com.valravan.toutiao.interaction;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.InterActVideoEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class InterActionData implements InterActAd{

    private TTNativeExpressAd mTtNativeExpressAd;
    private LinkData mLinkData;
    private InterActEventListener mInterActEventListener;

    public InterActionData(TTNativeExpressAd ttNativeExpressAd, LinkData mLinkData) {
        this.mTtNativeExpressAd = ttNativeExpressAd;
        this.mLinkData = mLinkData;
        // Field initializers run before the constructor body, so adInteractionListener is already
        // built when it is attached here. The ad is dereferenced without a check, so it must not
        // be null.
        this.mTtNativeExpressAd.setExpressInteractionListener(adInteractionListener);
    }


    private TTNativeExpressAd.AdInteractionListener adInteractionListener =new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (mInterActEventListener!=null) {
                // Clicks pass code 103 and shows pass 102, together with the LinkData given at
                // construction.
                HandlerAdCallBack.getInstance().interActionStatusAdCallBack(mInterActEventListener,mLinkData,103);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (mInterActEventListener!=null) {
                HandlerAdCallBack.getInstance().interActionStatusAdCallBack(mInterActEventListener,mLinkData,102);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            if (mInterActEventListener!=null) {
                // Render results skip HandlerAdCallBack and reach the listener directly with the
                // SDK's message and code.
                mInterActEventListener.onRenderFail(msg,code);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (mInterActEventListener!=null) {
                mInterActEventListener.onRenderSuccess();
            }
        }

        @Override
        public void onAdDismiss() {
            if (mInterActEventListener!=null) {
                mInterActEventListener.onAdDismiss();
            }
        }
    };


    @Override
    public void setInterActEventListener(InterActEventListener interActEventListener) {
        this.mInterActEventListener = interActEventListener;
    }

    @Override
    public void setInterActVideoEventListener(InterActVideoEventListener videoEventListener) {

    }

    @Override
    public void showAd(Activity activity) {
        if (mTtNativeExpressAd != null) {
            mTtNativeExpressAd.showInteractionExpressAd(activity);
        }
    }

    /**
     * Uses the same SDK display call as showAd, so both methods behave identically.
     */
    @Override
    public void showAsPopupWindow(Activity activity) {
        if (mTtNativeExpressAd != null) {
            mTtNativeExpressAd.showInteractionExpressAd(activity);
        }
    }

    /**
     * PluginInterAction calls this right after wrapping, before the ad is handed out. The outcome
     * comes back through onRenderSuccess or onRenderFail above.
     */
    public void render(){
        if (mTtNativeExpressAd != null) {
            mTtNativeExpressAd.render();
        }
    }
}
