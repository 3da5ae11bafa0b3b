/*
 * Adapts one native unified ad from the gdt SDK to the AbsMateAd model, with getters that read the
 * SDK data and return empty strings or zero once it is destroyed. bindCustomerAndMainAdView moves
 * the caller's layout into the SDK's NativeAdContainer and, for video ads, places a MediaView in
 * the given ad view. Each bind registers the SDK event listener, which forwards exposure, click
 * and error events. Release happens through destory() or when a FragmentActivity context is
 * destroyed; both free the SDK data and clear every listener and the link data.
 */
package com.valravan.gdt.nativead;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.AbsMateAd;
import com.valravan.error.ADError;
import com.valravan.gdt.R;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.event.NativeVideoEventListener;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.LifeCycleUtils;
import com.valravan.tpartyutils.utils.inter.InterLifeCycle;

import java.util.ArrayList;
import java.util.List;

public class NativeData extends AbsMateAd {

    /**
     * Receives exposure, click and error events; while it is null, they are dropped.
     */
    private NativeEventListener mNativeEventListener;
    /**
     * Fed by nativeADMediaListener for video ads and cleared on destroy.
     */
    private NativeVideoEventListener mNativeVideoEventListener;


    private NativeUnifiedADData mNativeUnifiedADData;
    /**
     * Needed by setListener, which registers nothing while this is null.
     */
    private LinkData mlinkData;

    public NativeData(Context context, NativeUnifiedADData nativeUnifiedADData, LinkData linkData, String templateStyle,
                      float viewWidth, float viewHeight, float imgWidth, float imgHeight) {
        this.mNativeUnifiedADData = nativeUnifiedADData;
        this.mlinkData = linkData;
        //给dsp调缩放的api
        setImageAndViewW_H(templateStyle, viewWidth, viewHeight, imgWidth, imgHeight);

        // Other contexts get no lifecycle observer, so their owner must call destory() to release
        // the SDK data.
        if (context instanceof FragmentActivity) {//防止内存泄漏
            ((FragmentActivity) context).getLifecycle().addObserver(new LifeCycleUtils(new InterLifeCycle() {
                @Override
                public void onPause() {
                    if (mNativeUnifiedADData != null) {
                        // Only pattern type 2 ads are paused and resumed, the same type that gets
                        // a MediaView when bound.
                        if (mNativeUnifiedADData.getAdPatternType() == 2) {
                            mNativeUnifiedADData.pauseVideo();
                        }
                    }

                }

                @Override
                public void onResume() {
                    if (mNativeUnifiedADData != null) {
                        if (mNativeUnifiedADData.getAdPatternType() == 2) {
                            mNativeUnifiedADData.resume();
                        }
                    }

                }

                @Override
                public void onDestory() {
                    // Mirrors destory(), so the ad is released even if the caller never calls it.
                    // Calling both does no harm, because the reference is nulled after the first.
                    if (mNativeUnifiedADData != null) {
                        mNativeUnifiedADData.destroy();
                    }
                    mNativeUnifiedADData = null;
                    mNativeVideoEventListener = null;
                    mlinkData = null;
                    mNativeEventListener = null;
                }
            }));
        }
    }

    @Override
    public void destory() {
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
        }
        mNativeUnifiedADData = null;
        mNativeVideoEventListener = null;
        mlinkData = null;
        mNativeEventListener = null;
    }


    @Override
    public int getAdModel() {
        return 1;
    }

    @Override
    public String getDescription() {
        if (mNativeUnifiedADData == null) {
            return "";
        }
        String desc = mNativeUnifiedADData.getDesc();
        return desc == null ? "" : desc;
    }

    @Override
    public String getIconUrl() {
        if (mNativeUnifiedADData == null) {
            return "";
        }
        String iconUrl = mNativeUnifiedADData.getIconUrl();
        return iconUrl == null ? "" : iconUrl;
    }

    @Override
    public String getImageUrl() {
        if (mNativeUnifiedADData == null) {
            return "";
        }
        String imgUrl = mNativeUnifiedADData.getImgUrl();
        return imgUrl == null ? "" : imgUrl;
    }

    @Override
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        // After destroy an empty list is returned; otherwise the SDK's list is passed through as
        // it is.
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getImgList() : list;
    }

    @Override
    public double getAppPrice() {
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getAppPrice() : 0;
    }

    @Override
    public int getAdMaterialType() {
        if (mNativeUnifiedADData == null) {
            return 0;
        }

        // Example: pattern type 4 maps to material type 1, the same as type 1. Type 2 maps to 3
        // and type 3 to 2. Any other value, or destroyed data, gives 0.
        int adPatternType = mNativeUnifiedADData.getAdPatternType();


        switch (adPatternType) {
            case 1:
            case 4:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 0;


        }
    }

    @Override
    public String getTitle() {
        if (mNativeUnifiedADData == null) {
            return "";
        }
        String title = mNativeUnifiedADData.getTitle();
        return title == null ? "" : title;
    }

    @Override
    public double getECPM() {
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getECPM() : 0f;
    }

    @Override
    public int getAPPScore() {
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getAppScore() : 0;
    }

    @Override
    public int getVideoDuration() {
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getVideoDuration() : 0;
    }

    @Override
    public int getImageHeight() {
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getPictureHeight() : 0;
    }

    @Override
    public int getImageWidth() {
        return mNativeUnifiedADData != null ? mNativeUnifiedADData.getPictureWidth() : 0;
    }

    @Override
    public View getExpressAdView() {
        // No SDK-rendered view exists for this ad; the caller renders its own layout through
        // bindCustomerAndMainAdView.
        return null;
    }

    @Override
    public void setNativeAdEventListener(NativeEventListener nativeEventListener) {

        this.mNativeEventListener = nativeEventListener;
    }

    @Override
    public void setVideoADListener(NativeVideoEventListener nativeVideoEventListener) {
        this.mNativeVideoEventListener = nativeVideoEventListener;
    }


    @Override
    public void setListener() {
        // Both the SDK data and the link data must be present; otherwise no SDK events are
        // forwarded at all.
        if (mNativeUnifiedADData != null && mlinkData != null) {
            mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADClicked() {
                    if (mNativeEventListener != null){

                        // A click is reported with code 103 and exposure with 102, passing this
                        // wrapper along with the link data.
                        HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener, mlinkData, 103,NativeData.this);
                    }
                }

                @Override
                public void onADError(AdError adError) {
                    if (mNativeEventListener != null) {
                        // A null AdError becomes an ADError with code -1 and a fixed message, so
                        // the listener never receives a null error.
                        mNativeEventListener.onADError(adError != null ? new ADError(adError.getErrorCode(),
                                adError.getErrorMsg()) : new ADError(-1, "\u672a\u77e5\u9519\u8bef"));
                    }
                }

                @Override
                public void onADExposed() {
                    if (mNativeEventListener != null){

                        HandlerAdCallBack.getInstance().nativeStatusAdCallBack(mNativeEventListener, mlinkData, 102,NativeData.this);
                    }
                }

                @Override
                public void onADStatusChanged() {

                }
            });

        }

    }

    /**
     * Handed to bindMediaView for video ads. Only load, start, pause, resume, completion and error
     * are forwarded; the other callbacks do nothing.
     */
    private NativeADMediaListener nativeADMediaListener = new NativeADMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoLoaded(int i) {
            if (mNativeVideoEventListener != null) {

                // The int argument is not passed on.
                mNativeVideoEventListener.onVideoLoad();
            }

        }

        @Override
        public void onVideoStart() {
            if (mNativeVideoEventListener != null) {
                mNativeVideoEventListener.onVideoAdStartPlay();
            }
        }

        @Override
        public void onVideoPause() {

            if (mNativeVideoEventListener != null) {
                mNativeVideoEventListener.onVideoAdPaused();

            }
        }

        @Override
        public void onVideoResume() {

            if (mNativeVideoEventListener != null) {
                mNativeVideoEventListener.onVideoAdContinuePlay();
            }
        }

        @Override
        public void onVideoCompleted() {
            if (mNativeVideoEventListener != null) {

                mNativeVideoEventListener.onVideoAdComplete();
            }
        }

        @Override
        public void onVideoError(AdError adError) {
            if (mNativeVideoEventListener != null) {

                mNativeVideoEventListener.onVideoError(adError != null ? new ADError(adError.getErrorCode(), adError.getErrorMsg()) : new ADError(-1, "\u672a\u77e5\u9519\u8bef"));
            }
        }

        @Override
        public void onVideoClicked() {

        }

        @Override
        public void onVideoStop() {

        }
    };


    @Override
    public View bindCustomerAndMainAdView(ViewGroup containerView, View adView) {
        // Every input must be non-null; a destroyed ad binds nothing and returns null.
        if (adView == null || containerView == null || mNativeUnifiedADData == null) {
            return null;
        }

        ViewGroup parentView = null;

        int adPatternType = mNativeUnifiedADData.getAdPatternType();
        // Example: a pattern 3 ad takes the image path and returns the parent of containerView,
        // while a pattern 2 ad returns containerView itself. Any other pattern returns null.
        switch (adPatternType) {
            case 2:
                // When adView is not a ViewGroup, the result is null, because parentView is still
                // null here.
                return adView instanceof ViewGroup ? bindCustomerAndVideoView(containerView, (ViewGroup) adView) : parentView;
            case 1:
            case 3:
            case 4:
                return adView != null ? bindCustomerView(containerView) : parentView;
            default:
                break;
        }

        return null;
    }

    /**
     * bind nativead with video
     */
    private ViewGroup bindCustomerAndVideoView(ViewGroup parentView, ViewGroup adView) {
        if (parentView == null || adView == null || mNativeUnifiedADData == null || nativeADMediaListener == null) {
            return null;
        }

        // adView loses its own children and then holds only the MediaView, so any content in the
        // ad view passed in is discarded.
        MediaView mediaView = new MediaView(parentView.getContext());
        adView.removeAllViews();
        adView.addView(mediaView);
        NativeAdContainer nativeAdContainer = new NativeAdContainer(parentView.getContext());
        // The helper detaches each child from parentView as it moves it, so the clear below
        // removes nothing of the caller's layout.
        List<View> clickViews = setAllChildrenToContainer(parentView, nativeAdContainer);
        //用nativeAdContainer替换parentView原有的子View
        parentView.removeAllViews();
        parentView.addView(nativeAdContainer);

        // The container is attached to parentView before both binds, and the video option
        // autoplays muted.
        mNativeUnifiedADData.bindAdToView(parentView.getContext(), nativeAdContainer, null, clickViews);
        mNativeUnifiedADData.bindMediaView(mediaView, new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .build(), nativeADMediaListener);
        // Registered after binding, on every bind call.
        setListener();

        // Unlike the image path, this returns parentView itself.
        return parentView;

    }


    /**
     * bind nativead without video
     *
     * @return the original parent of parentView
     */
    private ViewGroup bindCustomerView(ViewGroup parentView) {
        NativeAdContainer nativeAdContainer = new NativeAdContainer(parentView.getContext());
        List<View> clickViews = setAllChildrenToContainer(parentView, nativeAdContainer);

        // Read before the children are rearranged; this is the value returned, and it is null when
        // parentView has no parent.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        //用nativeAdContainer替换parentView原有的子View
        parentView.removeAllViews();
        parentView.addView(nativeAdContainer);

        // mNativeUnifiedADData is not checked here; the only caller has already returned early
        // when it is null.
        mNativeUnifiedADData.bindAdToView(parentView.getContext(), nativeAdContainer, null, clickViews);
        setListener();

        return parent;
    }

    /**
     * set customer view to nativeAdContainer
     *
     * @return the views to register as clickable
     */
    private List<View> setAllChildrenToContainer(ViewGroup parentView, NativeAdContainer nativeAdContainer) {
        // Builds the result tree parentView, then NativeAdContainer, then a wrapper, then the
        // original children. The wrapper has parentView's own class, or is a plain LinearLayout or
        // FrameLayout when that class has no public (Context) constructor.
        List<View> clickViews = new ArrayList<>();
        ViewGroup viewGroup = null;
        try {
            Class<? extends ViewGroup> aClass = parentView.getClass();
            if (aClass != null) {
                // Needs a public constructor taking only a Context; any failure is caught as
                // Throwable and leads to the fallback below.
                Object newInstance = aClass.getConstructor(Context.class).newInstance(parentView.getContext());
                if (newInstance != null && newInstance instanceof ViewGroup) {
                    //该布局替换parentView
                    viewGroup = (ViewGroup) newInstance;
                    viewGroup.setId(R.id.ssp_sdk_gdt_view);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (viewGroup == null) {
            // Example: a custom LinearLayout subclass without that constructor gets a plain
            // LinearLayout, and any other class gets a FrameLayout.
            viewGroup = parentView instanceof LinearLayout ? new LinearLayout(parentView.getContext()) : new FrameLayout(parentView.getContext());
            viewGroup.setId(R.id.ssp_sdk_gdt_view);
        }

        //1.先把parentView中的元素取出来
        List<View> viewList = new ArrayList<>();

        // Children are copied into a list first, because removing them while indexing parentView
        // would shift the remaining indices and skip every other child.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            viewList.add(parentView.getChildAt(i));
        }

        //把元素移动到新viewGroup中
        for (View view : viewList) {

            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }


            // Children are re-added in their original order.
            viewGroup.addView(view);
        }

        //设置linearlayout的布局方向
        if (parentView instanceof LinearLayout) {
            // The wrapper is then a LinearLayout too, so the cast holds and the children keep
            // their orientation.
            int orientation = ((LinearLayout) parentView).getOrientation();
            ((LinearLayout) viewGroup).setOrientation(orientation);
        }

        if (parentView.getLayoutParams() != null) {
            // The copy constructor takes only width and height, so margins of the original params
            // do not carry over. The wrapper's padding is zeroed only in this branch.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(parentView.getLayoutParams());
            viewGroup.setLayoutParams(layoutParams);
            viewGroup.setPadding(0, 0, 0, 0);
        }

        // The whole wrapper, not any single child, is the click target handed to the SDK.
        clickViews.add(viewGroup);

        nativeAdContainer.addView(viewGroup);

        return clickViews;

    }


}
