/*
 * Adapts one loaded native ad from the network SDK to the platform's AbsMateAd form. The text and
 * image getters read the wrapped ad and turn null strings into empty ones. The bind method
 * registers the caller's container so the ad's click and show events become status callbacks 103
 * and 102, tagged with the link data. destory drops the ad, the listener and the link data, so
 * later getters fall back to empty results.
 */
package com.valravan.ryad.nativead;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.calvomex.ad.export.DyNativeAd;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.core.ADSdk;
import com.valravan.databean.AbsMateAd;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import app.sdk.model.material.AdMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告对象的包装类，把第三方的数据格式转换为SDK的数据格式
 */

public class NativeData extends AbsMateAd {
    /**
     * Link data attached to every status callback; once it is null, click and show events are no
     * longer reported.
     */
    private LinkData mlinkData;
    private DyNativeAd mDyNativeAd;
    private NativeEventListener mNativeEventListener;

    /**
     * 构建
     * @param mainAd        信息流对象
     * @param mainLinkData  linkData
     * @param templateStyle 模板
     * @param viewWidth     imgView 的宽
     * @param viewHeight    imgView的高
     * @param imageWidth    图片的宽
     * @param imageHeight   图片的高
     */
    NativeData(DyNativeAd mainAd, LinkData mainLinkData, String templateStyle, float viewWidth, float viewHeight,
               float imageWidth, float imageHeight) {
        this.mDyNativeAd = mainAd;
        this.mlinkData = mainLinkData;
        // The sizes are handed to the inherited setter rather than stored here.
        setImageAndViewW_H(templateStyle, viewWidth, viewHeight, imageWidth, imageHeight);
    }


    @Override
    public int getAdModel() {
        return 1;
    }


    @Override
    public void setNativeAdEventListener(NativeEventListener eventListener) {
        this.mNativeEventListener = eventListener;
    }


    @Override
    public int getAdMaterialType() {
        // Returns 1 while an ad is wrapped, and 0 after destory or when the object was built with
        // a null ad.
        return mDyNativeAd != null ? 1 : 0;
    }


    @Override
    public String getTitle() {
        if (mDyNativeAd != null) {
            String str = mDyNativeAd.getTitle();
            if (str == null) {
                str = "";
            }
            return str;
        }
        return "";
    }

    @Override
    public String getDescription() {
        if (mDyNativeAd != null) {
            String str = mDyNativeAd.getDescription();
            if (str == null) {
                str = "";
            }
            return str;
        }
        return "";
    }

    @Override
    public List<String> getImageList() {
        List<String> imageList = new ArrayList<>();
        if (mDyNativeAd != null) {
            // Every material's URL is added as it is, so null URLs can appear in the list; an ad
            // with no images gives an empty list.
            List<AdMaterial> imageMaterials = mDyNativeAd.getImages();
            for (AdMaterial item : imageMaterials) {
                imageList.add(item.getUrl());
            }
        }
        return imageList;
    }

    /**
     * Uses only the first image; an ad without images gives an empty string.
     */
    @Override
    public String getImageUrl() {
        if (mDyNativeAd != null && !mDyNativeAd.getImages().isEmpty()) {
            String str = mDyNativeAd.getImages().get(0).getUrl();
            if (str == null) {
                str = "";
            }
            return str;
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (mDyNativeAd != null) {
            // The icon URL is taken from the ad info's extras string, not from an image material.
            String str = mDyNativeAd.getAdInfo().getExtras();
            if (str == null) {
                str = "";
            }
            return str;
        }
        return "";
    }

    @Override
    public Drawable getSdkLogo() {
        if (mDyNativeAd != null) {
            Bitmap bitmap = mDyNativeAd.getIcon();
            // The icon bitmap is wrapped with the application's resources so it scales for the
            // screen density; ADSdk.mApplication has to be set by then.
            Resources resources = ADSdk.mApplication.getResources();
            return new BitmapDrawable( resources , bitmap );
        }
        return null;
    }


    @Override
    public View bindCustomerAndMainAdView(ViewGroup customContainer, View mainAdView) {

        ViewGroup viewGroup = null;

        // Returns null when the ad is destroyed or no main view is given; otherwise it returns the
        // customer container, registered with the ad.
        if (mDyNativeAd != null && mainAdView != null) {
            viewGroup = bindCustomerView(customContainer, mainAdView);
        }

        return viewGroup;
    }


    /**
     * 绑定用户的布局和视频播放信息流的view；该方法for 广告视频+图片 样式的信息广告
     */
    private ViewGroup bindCustomerAndVideoView(ViewGroup customContainer, ViewGroup mainAdView) {
        if (mDyNativeAd != null) {
            if (getAdMaterialType() != 3) {
                getAdMaterialType();
            }

            List<View> clickViews = new ArrayList<>();
            clickViews.add( customContainer );
            mDyNativeAd.registerView( customContainer, clickViews, new DyNativeAd.AdClickListener() {

                @Override
                public void onAdClicked() {
                    if (mNativeEventListener != null) {
                        mNativeEventListener.onADClicked();
                    }
                }


                public void onAdShow() {
                    if (mNativeEventListener != null) {
                        mNativeEventListener.onADExposed();
                    }
                }
            });
            // Container sizing is applied only when a view width was configured, and it uses the
            // image dimensions rather than the view ones.
            if (viewAdWidth != 0) {
                setViewContainerParams(customContainer, imageAdWidth, imageAdHeight);
            }
        }
        return customContainer;
    }


    /**
     * 绑定用户的布局和view；该方法for  信息流广告
     */
    private ViewGroup bindCustomerView(ViewGroup customContainer, View mainAdView) {
        if (mDyNativeAd != null) {
            // The container is both the registered view and its only clickable view, so a tap
            // anywhere in it counts as an ad click.
            List<View> views = new ArrayList<>();
            views.add(customContainer);
            mDyNativeAd.registerView(customContainer , views , new DyNativeAd.AdClickListener() {
                @Override
                public void onAdClicked() {
                    if (mNativeEventListener != null && mlinkData != null) {
                        // A click is reported as status 103 with this wrapper attached, so the
                        // listener knows which ad fired.
                        HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener, mlinkData, 103, NativeData.this);
                    }
                }

                public void onAdShow() {
                    if (mNativeEventListener != null && mlinkData != null) {
                        // Exposure is reported as status 102.
                        HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener, mlinkData, 102, NativeData.this);
                    }
                }
            });
        }
        return customContainer;
    }


    @Override
    public View getExpressAdView() {
        // No express view exists for this ad; callers build the layout and attach it through
        // bindCustomerAndMainAdView.
        return null;
    }


    @Override
    public void destory() {

        // After this, the getters return empty strings or lists, and registered callbacks stop
        // reporting because they check these fields.
        mDyNativeAd = null;
        mNativeEventListener = null;
        mlinkData = null;
    }
}
