/*
 * Wraps a splash listener so load and timeout events are always forwarded, while at most one error
 * reaches the wrapped listener. If no delegate is set, every event is dropped.
 */
package app.ad.callback;

import app.sdk.error.AdError;
import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.FullScreenAd;

public class OnceErrorListener implements AdLoader.SplashListener {

    public AdLoader.SplashListener delegate;
    /**
     * This flag is set only after an error has actually been forwarded. An error that arrives
     * while the delegate is null therefore does not use up the single report.
     */
    public boolean errorReported;

    public OnceErrorListener(AdLoader.SplashListener splashListener) {
        this.delegate = splashListener;
    }

    @Override
    public void onSplashAdLoad(FullScreenAd ad) {
        if (this.delegate != null) {
            this.delegate.onSplashAdLoad(ad);
        }
    }

    @Override
    public void onTimeout() {
        if (this.delegate != null) {
            this.delegate.onTimeout();
        }
    }

    @Override
    public void onError(AdError error) {
        if (!this.errorReported && this.delegate != null) {
            this.delegate.onError(error);
            this.errorReported = true;
        }
    }
}
