/*
 * Adapts one self-rendered feed ad from the SDK to AbsMateAd. The getters read title, description,
 * icon, images and logo from the wrapped ad, and most of them turn null into an empty string or
 * list. bindCustomerAndMainAdView chooses a binding from the ad's image mode. Modes 2, 3 and 4
 * register the parent for clicks and route show and click events through HandlerAdCallBack with
 * codes 102 and 103. Mode 5 can also add the SDK's ad view into the given area, and it reports
 * straight to the NativeEventListener. destory clears every field, after which the getters fall
 * back to their empty defaults and binding returns null.
 */
package com.valravan.toutiao.nativead;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.core.ADSdk;
import com.valravan.databean.AbsMateAd;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生自渲染数据
 */
public class NativeData extends AbsMateAd {

    /**
     * Set to null by destory, which is why every method checks it first.
     */
    private TTFeedAd mTtFeedAd;

    private NativeEventListener mNativeEventListener;
    private LinkData mlinkData;


    /**
     * Package-private and built by PluginNative. The template style and sizes go to the AbsMateAd
     * base through setImageAndViewW_H.
     */
    NativeData(TTFeedAd ttFeedAd,LinkData linkData,String templateStyle,float viewWidth, float viewHeight,float imgWidth,float imgHeight) {
        this.mTtFeedAd = ttFeedAd;
        this.mlinkData = linkData;

        setImageAndViewW_H(templateStyle,viewWidth,viewHeight,imgWidth,imgHeight);
    }



    @Override
    public int getAdMaterialType() {
        // Maps the SDK image mode to this layer's material type. Modes 2 and 3 give 1, mode 4
        // gives 2, and mode 5 gives 3. Any other mode, or a missing ad, gives 0. For example, an
        // ad in mode 4 returns 2.
        int type = 0;
        if (mTtFeedAd!=null){
            int imageMode = mTtFeedAd.getImageMode();//获得广告素材类型
            if (imageMode== 2 ||
                    imageMode== 3 ){
                type = 1;
            }else if (imageMode== 4){
                type = 2;
            }else if (imageMode== 5){
                type = 3;
            }
        }
        return type;
    }

    @Override
    public int getAdModel() {
        // Always 1 for self-rendered ads; NativeTempData returns 2 for template ads.
        return 1;
    }

    @Override
    public String getTitle() {
        String title = "";
        if (mTtFeedAd!=null) {
            title = mTtFeedAd.getTitle();
            if (title==null) {
                title = "";
            }
        }
        return title;
    }

    @Override
    public String getDescription() {
        String descr = "";
        if (mTtFeedAd!=null) {
            descr = mTtFeedAd.getDescription();
            if (descr==null) {
                descr = "";
            }
        }
        return descr;
    }

    @Override
    public String getIconUrl() {
        String iconUrl="";
        if (mTtFeedAd!=null && mTtFeedAd.getIcon()!=null) {
            iconUrl = mTtFeedAd.getIcon().getImageUrl();
            if (iconUrl==null) {
                iconUrl="";
            }
        }
        return iconUrl;
    }

    @Override
    public String getImageUrl() {
        String imageUrl = "";
        // Only the first image is used, and when there are no images the result stays an empty
        // string.
        if (mTtFeedAd!=null && !mTtFeedAd.getImageList().isEmpty()) {
            imageUrl = mTtFeedAd.getImageList().get(0).getImageUrl();
            if (imageUrl==null) {
                imageUrl="";
            }
        }
        return imageUrl;
    }

    @Override
    public List<String> getImageList(){
        List<String> imagelist = new ArrayList<>();
        if (mTtFeedAd!=null) {
            // URLs are added exactly as returned, so an entry can be null. getImageUrl, by
            // contrast, replaces null with an empty string.
            for (TTImage image: mTtFeedAd.getImageList()) {
                imagelist.add(image.getImageUrl());
            }
        }
        return imagelist;
    }

    @Override
    public Drawable getSdkLogo() {
        Drawable logoDraw = null;
        if (mTtFeedAd!=null) {
            // Wraps the SDK logo bitmap with the application's resources taken from
            // ADSdk.mApplication.
            logoDraw = new BitmapDrawable(ADSdk.mApplication.getResources(),mTtFeedAd.getAdLogo());
        }
        return logoDraw;
    }

    @Override
    public View getExpressAdView() {
        // Self-rendered ads have no express view; the caller lays out the content and binds it
        // through bindCustomerAndMainAdView.
        return null;
    }

    @Override
    public void setNativeAdEventListener(NativeEventListener nativeEventListener) {
        this.mNativeEventListener = nativeEventListener;
    }

    @Override
    public View bindCustomerAndMainAdView(ViewGroup parent,View desView) {
        if (mTtFeedAd!=null) {
            int adType = mTtFeedAd.getImageMode();
            // Modes 2, 3 and 4 accept any non-null desView. Mode 5 requires desView to be a
            // ViewGroup, because the video view is added into it. Any other mode, or a view that
            // does not qualify, falls through and returns null.
            switch (adType) {
                case 2:
                case 3:
                case 4:
                    if (desView!=null) {
                        return bindCustomerView(parent,desView);
                    }
                    break;
                case 5:
                    if (desView!=null&&desView instanceof ViewGroup) {
                        return bindCustomerAndVideoView(parent,(ViewGroup) desView);
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * 渲染图片和视频
     */
    private ViewGroup bindCustomerAndVideoView(ViewGroup clickView, ViewGroup videoArea) {
        if (mTtFeedAd!=null) {
            // Mode 5 gives material type 3, so this branch runs on the video path. The video
            // listener's methods have no bodies.
            if (getAdMaterialType()== 3 ||
                    getAdMaterialType()== 2 ){
                mTtFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {}

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {}

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {}

                    @Override
                    public void onProgressUpdate(long l, long l1) {}

                    @Override
                    public void onVideoError(int i, int i1) {}

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {}
                });
                // The SDK ad view is added only when both the target area and that view exist.
                if (videoArea!=null&&mTtFeedAd.getAdView()!=null) {
                    videoArea.addView(mTtFeedAd.getAdView());
                }
            }
            // The same view is registered both as the container and as the clickable view. Events
            // from this path go directly to the listener without HandlerAdCallBack, and both click
            // callbacks map to onADClicked.
            mTtFeedAd.registerViewForInteraction(clickView, clickView, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    if (mNativeEventListener!=null) {
                        mNativeEventListener.onADClicked();
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    if (mNativeEventListener!=null) {
                        mNativeEventListener.onADClicked();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    if (mNativeEventListener!=null) {
                        mNativeEventListener.onADExposed();
                    }
                }
            });
        }
        return clickView;
    }

    /**
     * 绑定图片
     */
    private ViewGroup bindCustomerView(ViewGroup parent, View des) {
        if (mTtFeedAd!=null) {
            // The parent is registered as both container and clickable view. Only creative clicks
            // and shows are forwarded. They go through HandlerAdCallBack with codes 103 and 102
            // and this object as the ad, and only when both a listener and link data are present.
            mTtFeedAd.registerViewForInteraction(parent, parent, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    if (mNativeEventListener!=null) {
                        if (mlinkData!=null)
                            HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener,mlinkData,103,NativeData.this);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    if (mNativeEventListener!=null) {
                        if (mlinkData!=null)
                            HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener,mlinkData,102,NativeData.this);
                    }
                }
            });
        }
        return parent;
    }

    @Override
    public void destory() {
        // After this the getters return their empty defaults, getAdMaterialType returns 0 and
        // bindCustomerAndMainAdView returns null.
        mTtFeedAd = null;
        mNativeEventListener = null;
        mlinkData = null;
    }
}
