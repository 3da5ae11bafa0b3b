package app.ad.callback;

import app.sdk.error.AdError;
import com.calvomex.ad.export.AdLoader;

public class OnceErrorListener implements AdLoader.InterstitialListener {

    public AdLoader.InterstitialListener delegate;
    public boolean errorReported;

    public OnceErrorListener(AdLoader.InterstitialListener interstitialListener) {
        this.delegate = interstitialListener;
    }

    @Override
    public void onError(AdError error) {
        // Only the first error reaches the delegate. The flag is set after delivery, so it stays
        // unset while the delegate is null or if its onError throws.
        if (!this.errorReported && this.delegate != null) {
            this.delegate.onError(error);
            this.errorReported = true;
        }
    }
}
