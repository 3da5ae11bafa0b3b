/*
 * Adapts an ad response to the native ad interface. Construction starts an image load, and
 * NativeImageListener stores the result in the image field. The getters read title, description
 * and materials from the response and fall back to empty values. registerView attaches this object
 * as the click listener of the host's views and adds an exposure watcher to the container. Clicks
 * go through onClick, which reaches the host listener through NativeClickListener. Until
 * registerView has run, no host listener is stored, so neither clicks nor exposure reach the host.
 */
package app.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import app.ad.click.ClickHelper;
import app.image.loader.ImageLoader;
import app.sdk.MipmapIds;
import app.sdk.DySdkManager;
import app.sdk.helper.SdkHelper;
import app.sdk.model.AdData;
import app.sdk.model.AdResponse;
import app.sdk.model.material.AdMaterial;
import com.calvomex.ad.export.AdSettings;
import com.calvomex.ad.export.DyNativeAd;
import com.calvomex.ad.view.DyAdObserveView;
import com.calvomex.ad.view.DyVideoView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl implements DyNativeAd, View.OnClickListener {
    /**
     * The host listener is set by registerView. It is read by the exposure callback and by
     * NativeClickListener, so it stays null until registration.
     */
    public AdClickListener clickListener;
    public AdResponse adResponse;
    public DyVideoView videoView = null;
    /**
     * NativeImageListener fills this field when the loader delivers a bitmap. While it is null,
     * getIcon decodes a default resource instead.
     */
    public Bitmap image = null;
    /**
     * This value is passed unchanged to SdkHelper.handleAdResult on every click.
     */
    public AdSettings adSettings;

    public NativeAdImpl(AdResponse adResponse) {
        this.adResponse = adResponse;

        String requestId = adResponse.getRequestId();
        // Without an SDK context no image load starts, and the icon comes only from the default
        // resource in getIcon.
        if (DySdkManager.getContext() != null) {
            Context context = DySdkManager.getContext();
            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.setUrl(requestId);
            imageLoader.listener = new NativeImageListener(this);
            imageLoader.load();
        }
    }

    @Override
    public void registerView(ViewGroup viewGroup, List<View> list, AdClickListener adClickListener) {
        SdkHelper.requireNonEmpty(viewGroup, "adContainer must not be null");
        SdkHelper.requireNonEmpty(list, "clickViews must not be null");
        // The empty-list checks throw before clickListener is replaced or any view is given a
        // listener.
        if (list.size() == 0) {
            throw new IllegalArgumentException("clickViews must not be empty");
        } else if (list.size() < 1) {
            throw new IllegalArgumentException("clickViews must not be empty");
        } else {
            clickListener = adClickListener;
            // All click views share this object as their listener, so onClick tells video views
            // apart by their type.
            for (View clickView : list) {
                clickView.setOnClickListener(this);
            }
            // Without ad data no exposure watcher is added, so onAdShow is never called for such a
            // response.
            if (adResponse != null && adResponse.getData() != null) {
                final AdData data = adResponse.getData();
                SdkHelper.releaseAd(data);
                // An invisible watcher in the container reports the exposure on its first draw.
                DyAdObserveView observer = new DyAdObserveView(viewGroup.getContext());
                observer.setListener(new DyAdObserveView.VisibilityListener() {
                    @Override
                    public void onViewShown() {
                        if (data.getTracker() != null) {
                            // The impression is reported before the host's onAdShow runs, and it
                            // is skipped when the data has no tracker.
                            data.getTracker().report(data.getTracker().impression);
                        }
                        if (clickListener != null) {
                            clickListener.onAdShow();
                        }
                    }
                });
                viewGroup.addView(observer);
                // The watcher is kept on the ad data as well as in the container, so it can be
                // reached later through that data.
                data.observer = observer;
            }
        }
    }


    @Override
    public String getTitle() {
        String str = "";
        // A missing response or missing data yields an empty string rather than null.
        if (adResponse == null || adResponse.getData() == null) {
            return str;
        }
        String title = adResponse.getData().getTitle();
        return title == null ? str : title;
    }


    @Override
    public AdMaterial getAdInfo() {
        // Unlike the string getters, this method returns null when there is no ad data.
        if (adResponse == null || adResponse.getData() == null) {
            return null;
        }
        return adResponse.getData().getMaterial();
    }


    @Override
    public Bitmap getIcon() {
        // The decoded default is cached in image, so later calls return the same bitmap unless the
        // loader replaces it.
        if (image == null) {
            if (DySdkManager.getContext() != null) {
                image = BitmapFactory.decodeResource(DySdkManager.getContext().getResources(), MipmapIds.def);
            }
        }
        return image;
    }


    @Override
    public List<AdMaterial> getImages() {
        // A new list is built on each call, so changing it does not touch the response's own
        // material list.
        List<AdMaterial> arrayList = new ArrayList<>();
        if (adResponse == null || adResponse.getData() == null) {
            return arrayList;
        }
        if (adResponse.getData().getMaterials() != null) {
            arrayList.addAll(adResponse.getData().getMaterials());
        }
        return arrayList;
    }


    @Override
    public String getDescription() {
        String str = "";
        if (adResponse == null || adResponse.getData() == null) {
            return str;
        }
        String description = adResponse.getData().getDescription();
        return description == null ? str : description;
    }

    @Override
    public void onClick(View view) {
        // The click dispatch always runs first. A video view with ad data also reports the video
        // click; every view then goes to the generic result handler.
        ClickHelper.dispatchClick(view, new NativeClickListener(this));
        if ((view instanceof DyVideoView) && adResponse != null && adResponse.getData() != null) {
            // The playback position is read from the clicked video view at the moment of the
            // click.
            adResponse.getData().reportVideoClick(((DyVideoView) view).getCurrentPosition());
        }
        SdkHelper.handleAdResult(this.adResponse, view.getContext(), this.adSettings);
    }
}
