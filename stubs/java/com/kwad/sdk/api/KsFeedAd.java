/*
 * Stand-in for the Kuaishou ad SDK's template feed ad (the SDK isn't served): the SDK renders its
 * view at the scene's width and height (dp; none given: the parent's width, the content's height).
 * The view reports a show once it is on screen, a click on a tap and a dislike on its "dislike"
 * control.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final KsScene scene;
    private final String name;
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(KsScene scene, int index) {
        this.scene = scene;
        name = scene.adName(index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new KsAdView(context, name, 0, new KsAdView.Events() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onControl(String tag) {
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                }

                @Override
                public void onEnd() {
                }
            }, "dislike");
            float density = context.getResources().getDisplayMetrics().density;
            feedView.setLayoutParams(new ViewGroup.LayoutParams(
                    scene.width > 0 ? (int) (scene.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    scene.height > 0 ? (int) (scene.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return feedView;
    }
}
