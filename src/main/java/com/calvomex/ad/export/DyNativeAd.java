/*
 * Describes one loaded native ad that the app lays out itself. It exposes the text, the icon and
 * the image materials, and registerView takes the container and the clickable views so that clicks
 * and impressions reach the given AdClickListener. The nested int annotations restrict which
 * creative and interaction codes may be passed where they are applied.
 */
package com.calvomex.ad.export;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.model.material.AdMaterial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface DyNativeAd {
    AdMaterial getAdInfo();

    String getTitle();

    String getDescription();

    Bitmap getIcon();

    List<AdMaterial> getImages();

    void registerView(ViewGroup container, List<View> clickViews, AdClickListener listener);

    /**
     * Source retention limits this check to compile-time tooling, and at runtime the codes are
     * plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CreativeType.UNKNOWN, CreativeType.TEXT, CreativeType.IMAGE, CreativeType.GIF, CreativeType.HTML, CreativeType.VIDEO, CreativeType.IMAGE_WITH_TEXT})
    @interface CreativeType {
        int UNKNOWN = 0;
        int TEXT = 1;
        int IMAGE = 2;
        int GIF = 3;
        int HTML = 4;
        int VIDEO = 5;
        int IMAGE_WITH_TEXT = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({InteractionType.UNKNOWN, InteractionType.H5, InteractionType.DEEPLINK, InteractionType.DOWNLOAD})
    @interface InteractionType {
        // These codes are not contiguous, because 1 is not in the set.
        int UNKNOWN = 0;
        int H5 = 2;
        int DEEPLINK = 3;
        int DOWNLOAD = 4;
    }

    interface AdClickListener {
        void onAdClicked();

        void onAdShow();
    }
}
