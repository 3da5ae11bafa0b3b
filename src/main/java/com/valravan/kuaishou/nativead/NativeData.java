/*
 * Adapts one KsNativeAd to the common AbsMateAd shape. The text and image getters turn SDK nulls
 * into empty strings or lists, material types are mapped to shared codes, and binding registers
 * the host's container for clicks and exposure. The event listener should be set before binding,
 * because the image path skips registration without it. destory drops every reference, so later
 * calls fall back to empty results.
 */
package com.valravan.kuaishou.nativead;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.core.ADSdk;
import com.valravan.databean.AbsMateAd;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生
 */
public class NativeData extends AbsMateAd {
        private KsNativeAd ksNativeAd;
        /**
         * Fixed at 1 for self-rendered ads, while the feed template wrapper in this package
         * returns 2.
         */
        private int adModelType = 1;
        private NativeEventListener mNativeEventListener;
        private LinkData mLinkData;


    /**
     * Package-private: PluginNative.assembleData creates one instance per returned ad.
     */
    NativeData(KsNativeAd ksNativeAd,LinkData linkData,String templateStyle,float viewWidth, float viewHeight, float imgWidth, float imgHeight) {
        this.ksNativeAd = ksNativeAd;
        this.mLinkData = linkData;
        setImageAndViewW_H(templateStyle, viewWidth, viewHeight, imgWidth, imgHeight);
    }

    @Override
    public int getAdModel() {
        return adModelType;
    }

    @Override
    public String getDescription() {
        if (ksNativeAd != null) {
            String description = ksNativeAd.getAdDescription();
            return description == null ? "" : description;
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (ksNativeAd != null) {
            String iconUrl = ksNativeAd.getAppIconUrl();
            return iconUrl == null ? "" : iconUrl;
        }
        return "";
    }

    @Override
    public List<String> getImageList() {

        List<String> imageList = new ArrayList<>();
        // Each KsImage URL is added as it is, so entries are not mapped from null to an empty
        // string the way getImageUrl does it.
        if (ksNativeAd != null && ksNativeAd.getImageList() != null) {
            List<KsImage> images = ksNativeAd.getImageList();
            for (KsImage image : images) {
                imageList.add(image.getImageUrl());
            }
        }
        return imageList;
    }

    @Override
    public String getImageUrl() {
        if (ksNativeAd != null && ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
            String imageUrl = ksNativeAd.getImageList().get(0).getImageUrl();
            return imageUrl == null ? "" : imageUrl;
        }
        return "";
    }

    @Override
    public Drawable getSdkLogo() {
        if (ksNativeAd != null) {
            // Relies on ADSdk.mApplication being set; the SDK's logo bitmap is wrapped with the
            // application resources.
            return new BitmapDrawable(ADSdk.mApplication.getResources() , ksNativeAd.getSdkLogo());
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (ksNativeAd != null) {
            String title = ksNativeAd.getAppName();
            return title == null ? "" : title;
        }
        return "";
    }

    @Override
    public void setNativeAdEventListener(NativeEventListener nativeEventListener) {
        mNativeEventListener = nativeEventListener;
    }

    /**
     * 快手素材类型转换：0、2 -> 1，1 -> 3，3 -> 2，其余 -> 0
     */
    @Override
    public int getAdMaterialType() {
        // Example: SDK type 1 becomes 3, which is the value bindCustomerAndVideoView checks before
        // it adds a video view.
        if (ksNativeAd != null) {
            switch (ksNativeAd.getMaterialType()) {
                case 0:
                case 2:
                    return 1;
                case 1:
                    return 3;
                case 3:
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public View bindCustomerAndMainAdView(ViewGroup containerView, View mediaView) {
        if (ksNativeAd != null) {
            // The raw SDK type decides the binding. Type 1 needs mediaView to be a ViewGroup that
            // can host the video, and types 0, 2 and 3 accept any non-null view. Other types, or a
            // null mediaView, return null without registering anything.
            switch (ksNativeAd.getMaterialType()) {
                case 1:
                    if (mediaView != null && mediaView instanceof ViewGroup) {
                        return bindCustomerAndVideoView(containerView, (ViewGroup) mediaView);
                    }
                    break;
                case 0:
                case 2:
                case 3:
                    if (mediaView != null) {
                        return bindCustomerView(containerView, mediaView);
                    }
                    break;
           }
        }
        return null;
    }

    @Override
    public  View getExpressAdView() {
        return null;
    }


    @Override
    public void destory() {
        // After this, the getters return empty values or null, getAdMaterialType returns 0 and
        // binding returns null.
        ksNativeAd = null;
        mNativeEventListener = null;
        mLinkData = null;
    }

    private ViewGroup bindCustomerView(ViewGroup groupView, View viewContainer) {
        // Only the container itself is registered as the clickable view.
        List<View> viewList = new ArrayList<>();
        viewList.add(groupView);

        // Registration is skipped when the listener or the link data is missing, so the container
        // is still returned but no click or show is reported.
        if (ksNativeAd == null || mNativeEventListener == null || mLinkData == null) {
            return groupView;
        }
        ksNativeAd.registerViewForInteraction(groupView, viewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Image-path events go through HandlerAdCallBack with the link data and this
                // object: 103 on click, 102 on show.
                HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener, mLinkData, 103, NativeData.this);
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener, mLinkData, 102, NativeData.this);
            }
        });
        return groupView;
    }
    private ViewGroup bindCustomerAndVideoView(ViewGroup dspNativeAdContainer, ViewGroup videoContainer) {
        if (ksNativeAd != null) {
            // Video is attached only when the mapped type is 3. The view is inserted only if it
            // has no parent, so a view already placed elsewhere is not moved.
            if (getAdMaterialType() == 3
                    && videoContainer != null) {
                // Sound is off, and playback may start automatically on mobile data.
                KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                View videoView = ksNativeAd.getVideoView(dspNativeAdContainer.getContext(), playConfig);
                if (videoView != null && videoView.getParent() == null) {
                    videoContainer.removeAllViews();
                    videoContainer.addView(videoView);
                }
            }
            List<View> viewList = new ArrayList<>();
            viewList.add(dspNativeAdContainer);
            ksNativeAd.registerViewForInteraction(dspNativeAdContainer, viewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    // Unlike the image path, video-path events call the listener directly without
                    // link data. The field is read when the event fires, so a listener set after
                    // binding is still used.
                    if (mNativeEventListener != null) {
                        mNativeEventListener.onADClicked();
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    if (mNativeEventListener != null) {
                        mNativeEventListener.onADExposed();
                    }
                }
            });
        }
        return dspNativeAdContainer;
    }

}
