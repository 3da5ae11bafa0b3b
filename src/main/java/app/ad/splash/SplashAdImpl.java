/*
 * Runs the own splash ad in stages. load posts a timeout and fetches the material image; if the
 * image comes first, show inflates the layout into the container and the SplashListener gets
 * onSplashAdLoad. When the observe view reports its first draw, onViewShown reports the impression
 * and starts a one-second tick that counts remaining down. timedOut and finished are shared
 * between the stages, so an image that arrives after the timeout is dropped. They also make the
 * countdown's end and a skip tap each end the ad only once.
 */
package app.ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.errorcode.AdErrorCode;
import app.image.listener.ImageLoadListener;
import app.image.loader.ImageLoader;
import app.image.model.ImageResult;
import app.sdk.LayoutIds;
import app.sdk.ViewIds;
import app.sdk.error.AdError;
import app.sdk.helper.SdkHelper;
import app.sdk.model.AdData;
import app.sdk.model.AdResponse;

import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.FullScreenAd;
import com.calvomex.ad.view.DyAdObserveView;

/**
 * The own splash ad: its image (the ad's material) drawn into the host's container with a
 * countdown of the ad's duration in seconds, which the user can tap to skip.
 */
public class SplashAdImpl implements FullScreenAd, View.OnClickListener, DyAdObserveView.VisibilityListener {
    public final Activity activity;
    public final ViewGroup container;
    public final AdResponse adResponse;
    /**
     * The timeout and the countdown ticks are posted here, so they run on the main thread, which
     * is where the countdown view is updated.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FullScreenListener listener;
    public TextView countdownView;
    /**
     * Seconds left on the countdown, taken from the ad's duration and lowered by one per tick.
     */
    public int remaining;
    public boolean timedOut;
    public boolean finished;

    public SplashAdImpl(Activity activity, ViewGroup container, AdResponse adResponse) {
        this.activity = activity;
        this.container = container;
        this.adResponse = adResponse;
        this.remaining = adResponse.getData().getDuration();
    }

    @Override
    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.listener = fullScreenListener;
    }

    /**
     * Loads the image. The splash is drawn and handed to the listener when it arrives, unless
     * timeout ms pass first (onTimeout); a failed load is an IMAGE_LOAD_ERROR.
     */
    public void load(final AdLoader.SplashListener splashListener, long timeout) {
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                splashListener.onTimeout();
            }
        };
        // Posted before the fetch starts. With a 3000 ms timeout, an image at 2500 ms cancels the
        // timeout and shows; an image at 3500 ms finds timedOut set and is dropped.
        handler.postDelayed(timeoutTask, timeout);
        AdData data = adResponse.getData();
        ImageLoader imageLoader = new ImageLoader(activity.getApplicationContext());
        imageLoader.setUrl(data.getMaterial() != null ? data.getMaterial().getUrl() : null);
        imageLoader.listener = new ImageLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFailed(ImageResult result) {
                if (!timedOut) {
                    handler.removeCallbacks(timeoutTask);
                    splashListener.onError(new AdError(AdErrorCode.IMAGE_LOAD_ERROR));
                }
            }

            @Override
            public Bitmap onBitmapLoaded(Bitmap bitmap) {
                if (!timedOut) {
                    handler.removeCallbacks(timeoutTask);
                    show(bitmap);
                    splashListener.onSplashAdLoad(SplashAdImpl.this);
                }
                // The bitmap is returned unchanged whether or not it was shown.
                return bitmap;
            }
        };
        imageLoader.load();
    }

    public void show(Bitmap bitmap) {
        // Inflated with attachToRoot false, so it takes the container's layout params and is added
        // only at the end.
        View view = LayoutInflater.from(activity).inflate(LayoutIds.dy_splash_ad_layout, container, false);
        ImageView imageView = view.findViewById(ViewIds.iv_splash);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(this);
        countdownView = view.findViewById(ViewIds.view_countdown);
        countdownView.setText(remaining + "s 跳过");
        // The image and the countdown share this click listener, and onClick tells them apart by
        // identity.
        countdownView.setOnClickListener(this);
        ((DyAdObserveView) view.findViewById(ViewIds.observeView)).setListener(this);
        container.addView(view);
    }

    /**
     * First draw: the exposure is reported and the countdown starts.
     */
    @Override
    public void onViewShown() {
        AdData data = adResponse.getData();
        if (data.getTracker() != null) {
            data.getTracker().report(data.getTracker().impression);
        }
        if (listener != null) {
            listener.onAdShow();
        }
        // The first tick comes one second after the exposure, not at load.
        handler.postDelayed(tick, 1000);
    }

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With a duration of 3, the label reads 2, 1, then 0 at the third tick, which stops
            // and calls onAdTimeOver. A duration of 0 would show -1 at the first tick and end
            // there.
            remaining--;
            countdownView.setText(remaining + "s 跳过");
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else if (!finished) {
                finished = true;
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // A skip counts only before the countdown has finished. It stops the ticks, so
        // onAdTimeOver does not follow.
        if (v == countdownView) {
            if (!finished) {
                finished = true;
                handler.removeCallbacks(tick);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
            return;
        }
        // Any tap other than on the countdown is an ad click and is not limited by finished. The
        // response is then handed to SdkHelper.handleAdResult to act on the click.
        if (listener != null) {
            listener.onAdClicked();
        }
        SdkHelper.handleAdResult(adResponse, activity, null);
    }
}
