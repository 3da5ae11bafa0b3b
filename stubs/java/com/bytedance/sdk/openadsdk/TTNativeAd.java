/*
 * Stand-in for the Pangle SDK's self-rendered ad: title, description, icon and images built from
 * the AdSlot (code id, image size) and the image mode of its code id (a video ad, mode 5, comes
 * as the SDK can deliver one: with no icon and an empty image list). The host draws it and
 * registers its views: once the container is on screen it reports onAdShow, a click on the click
 * view onAdCreativeClick.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {

    private final String title;
    private final int imageMode;
    private final List<TTImage> images = new ArrayList<>();
    private final TTImage icon;

    TTNativeAd(Context context, AdSlot slot, int index, int imageMode) {
        this.imageMode = imageMode;
        this.title = "Feed ad " + slot.codeId + " #" + index;
        // These URLs use the standin scheme and are not network addresses, so an image loader
        // fetches nothing from them, unlike the Pangle SDK's image URLs, which point at the
        // creative's pictures.
        String url = "standin://pangle/" + slot.codeId + "/" + index;
        icon = imageMode == 5 ? null : new TTImage(url + "/icon");
        for (int i = 1; i <= (imageMode == 4 ? 3 : imageMode == 5 ? 0 : 1); i++) {
            images.add(new TTImage(url + "/image" + i + "?w=" + slot.imgWidth + "&h=" + slot.imgHeight));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title + ": image mode " + imageMode;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public int getImageMode() {
        return imageMode;
    }

    public Bitmap getAdLogo() {
        // This stub always returns a new plain grey 32 by 16 bitmap, where the Pangle SDK gives
        // the ad platform's logo image.
        Bitmap logo = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    /** The video's view (image mode 5); other ads have none. */
    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        TTAdManager.onAttached(container, () -> {
            listener.onAdShow(this);
            shown();
        });
    }

    void shown() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
