/*
 * Supplies a base for native ad objects: every content getter returns an empty or zero default,
 * getImageList returns a new empty list, and the view and listener hooks do nothing, so a subclass
 * overrides only what its ad source provides. It also turns requested sizes into pixel fields.
 * setImageAndViewW_H fills viewAdWidth, viewAdHeight, imageAdWidth and imageAdHeight, and the two
 * layout helpers push a width and height onto a View. Each method that starts with a
 * PatchProxy.proxy call returns the redirected result instead of running its body whenever the
 * proxy reports the call as supported.
 */
package com.valravan.databean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.event.NativeVideoEventListener;
import com.valravan.tpartyutils.utils.TPUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsMateAd implements MateAd {
    /**
     * Static redirect hook read by every PatchProxy.proxy call in this class; while no redirect
     * handles a call, the normal body below it runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target sizes in pixels, all zero until setImageAndViewW_H runs. After it, the two widths are
     * set, but imageAdHeight and viewAdHeight can still be zero when no height or ratio was given.
     */
    public int imageAdHeight;
    public int imageAdWidth;
    public int viewAdHeight;
    public int viewAdWidth;

    public AbsMateAd() {
        this.imageAdWidth = 0;
        this.imageAdHeight = 0;
        this.viewAdWidth = 0;
        this.viewAdHeight = 0;
    }

    @Override // com.valravan.databean.MateAd
    public String getTitle() {
        return "";
    }

    @Override // com.valravan.databean.MateAd
    public String getDescription() {
        return "";
    }

    @Override // com.valravan.databean.MateAd
    public String getIconUrl() {
        return "";
    }

    @Override // com.valravan.databean.MateAd
    public String getImageUrl() {
        return "";
    }

    @Override // com.valravan.databean.MateAd
    public List<String> getImageList() {
        // The default path builds a new empty list on each call, so callers never get null from it
        // and may add to it without affecting later calls.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return new ArrayList();
    }

    @Override // com.valravan.databean.MateAd
    public double getAppPrice() {
        return 0.0d;
    }

    @Override // com.valravan.databean.MateAd
    public int getAPPScore() {
        return 0;
    }

    @Override // com.valravan.databean.MateAd
    public double getECPM() {
        return 0.0d;
    }

    @Override // com.valravan.databean.MateAd
    public int getImageWidth() {
        return 0;
    }

    @Override // com.valravan.databean.MateAd
    public int getImageHeight() {
        return 0;
    }

    @Override // com.valravan.databean.MateAd
    public int getAdMaterialType() {
        return 0;
    }

    @Override // com.valravan.databean.MateAd
    public int getVideoDuration() {
        return 0;
    }

    @Override // com.valravan.databean.MateAd
    public Drawable getSdkLogo() {
        // Default has no logo, so callers must handle a null Drawable.
        return null;
    }

    @Override // com.valravan.databean.MateAd
    public View bindCustomerAndMainAdView(ViewGroup viewContainer, View view) {
        // Default binds nothing and returns null instead of a view.
        return null;
    }

    @Override // com.valravan.databean.MateAd
    public void adRender() {
    }

    public void setListener() {
    }

    @Override // com.valravan.databean.MateAd
    public void destory() {
    }

    @Override // com.valravan.databean.MateAd
    public void setNativeAdEventListener(NativeEventListener nativeEventListener) {
    }

    @Override // com.valravan.databean.MateAd
    public void setVideoADListener(NativeVideoEventListener nativeVideoEventListener) {
    }

    /**
     * Resolves pixel sizes from the accepted sizes. A zero width falls back to the screen width in
     * pixels, and a zero view height leaves viewAdHeight as it was.
     */
    public void setImageAndViewW_H(String imageScale, float viewAcceptedWidth, float viewAcceptedHeight, float imageAcceptedWidth, float imageAcceptedHeight) {
        if (PatchProxy.proxy(new Object[]{imageScale, Float.valueOf(viewAcceptedWidth), Float.valueOf(viewAcceptedHeight), Float.valueOf(imageAcceptedWidth), Float.valueOf(imageAcceptedHeight)}, this, changeQuickRedirect, false, 49, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewAcceptedWidth != 0.0f) {
            // View sizes are taken as dp and converted through TPUtils.dip2px.
            this.viewAdWidth = TPUtils.dip2px(viewAcceptedWidth);
        } else {
            this.viewAdWidth = TPUtils.ScreenWidthPx();
        }
        if (viewAcceptedHeight != 0.0f) {
            this.viewAdHeight = TPUtils.dip2px(viewAcceptedHeight);
        }
        if (imageAcceptedWidth != 0.0f) {
            // Image sizes are only truncated to int, not converted from dp.
            this.imageAdWidth = (int) imageAcceptedWidth;
        } else {
            this.imageAdWidth = TPUtils.ScreenWidthPx();
        }
        // imageScale is read as "width:height". A null or empty string leaves wh null, so no ratio
        // is applied below.
        String[] wh = null;
        if (!TextUtils.isEmpty(imageScale)) {
            wh = imageScale.split(":");
        }
        if (imageAcceptedHeight != 0.0f) {
            this.imageAdHeight = (int) imageAcceptedHeight;
        }
        // The ratio applies only while imageAdHeight is still zero, so a height kept from an
        // earlier call wins over it. Example: "16:9" with width 1080 gives 9 * 1080 / 16 = 607
        // after integer division. A non-numeric part throws NumberFormatException, and a first
        // part of 0 throws ArithmeticException.
        if (this.imageAdHeight == 0 && wh != null && wh.length > 1) {
            this.imageAdHeight = (Integer.parseInt(wh[1]) * this.imageAdWidth) / Integer.parseInt(wh[0]);
        }
    }

    /**
     * Applies a pixel size to a view, where a width or height of zero keeps the current value.
     * Existing LayoutParams are changed in place. A ViewGroup without params gets new MATCH_PARENT
     * by WRAP_CONTENT params. A null view, or any other view without params, is left untouched.
     */
    public void setMainViewParams(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 50, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (view.getLayoutParams() != null) {
                if (width != 0) {
                    view.getLayoutParams().width = width;
                }
                if (height != 0) {
                    view.getLayoutParams().height = height;
                    return;
                }
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (width != 0) {
                    params.width = width;
                }
                if (height != 0) {
                    params.height = height;
                }
                view.setLayoutParams(params);
                return;
            } else {
                return;
            }
        }
        return;
    }

    /**
     * Same rules as setMainViewParams, except that a ViewGroup without params defaults to
     * MATCH_PARENT in both directions.
     */
    public void setViewContainerParams(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 51, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (view.getLayoutParams() != null) {
                if (width != 0) {
                    view.getLayoutParams().width = width;
                }
                if (height != 0) {
                    view.getLayoutParams().height = height;
                    return;
                }
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (width != 0) {
                    params.width = width;
                }
                if (height != 0) {
                    params.height = height;
                }
                view.setLayoutParams(params);
                return;
            } else {
                return;
            }
        }
        return;
    }
}
