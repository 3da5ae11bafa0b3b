/*
 * Stand-in for the Kuaishou ad SDK's self-rendered native ad (the SDK isn't served): its texts,
 * links and material come from the scene and the ad data it was loaded with. The host binds it to
 * its own views; the ad reports a show once the container is on screen and a click on each tap of
 * a click view.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private final String name;
    private final String links;
    /** 1 video, 2 single image, 3 group image. */
    private final int materialType;
    private View videoView;
    private boolean shown;

    KsNativeAd(KsScene scene, int index, String material) {
        name = scene.adName(index);
        links = "https://static.kwad.invalid/" + scene.posId + "/" + (index + 1);
        materialType = "video".equals(material) ? 1 : "group".equals(material) ? 3 : 2;
    }

    public String getAdDescription() {
        return "About " + name;
    }

    public String getAppIconUrl() {
        return links + "/icon.png";
    }

    public String getAppName() {
        return name;
    }

    /** Null for a video ad, as the SDK gives it. */
    public List<KsImage> getImageList() {
        if (materialType == 1) {
            return null;
        }
        List<KsImage> images = new ArrayList<>();
        for (int i = 1; i <= (materialType == 3 ? 3 : 1); i++) {
            images.add(new KsImage(links + "/image" + i + ".jpg"));
        }
        return images;
    }

    /**
     * A blank strip of one colour, unlike the SDK's logo image.
     */
    public Bitmap getSdkLogo() {
        Bitmap logo = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(255, 80, 0));
        return logo;
    }

    public int getMaterialType() {
        return materialType;
    }

    /** The player of a video ad (null for an image ad). */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // The SDK's player plays the ad's video under the config; this is a plain black view that
        // plays nothing and ignores config.
        if (materialType == 1 && videoView == null) {
            videoView = new View(context);
            videoView.setBackgroundColor(Color.BLACK);
        }
        return videoView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(KsNativeAd.this);
                }
            }
        };
        // A container off screen shows the ad once it is attached (a view runs its posts then).
        if (container.isShown()) {
            show.run();
        } else {
            container.post(show);
        }
    }
}
