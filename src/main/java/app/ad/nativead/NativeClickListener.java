/*
 * Bridges the SDK's internal click callback to the host listener held by a NativeAdImpl. The
 * listener is read at click time, so the latest registerView call decides who is told; if it is
 * null, the click is dropped.
 */
package app.ad.nativead;

import app.ad.listener.AdClickListener;

import com.calvomex.ad.export.DyNativeAd;

public class NativeClickListener implements AdClickListener {

    public final NativeAdImpl owner;

    public NativeClickListener(NativeAdImpl nativeAd) {
        this.owner = nativeAd;
    }

    @Override
    public void onAdClicked() {
        DyNativeAd.AdClickListener adClickListener = owner.clickListener;
        if (adClickListener != null) {
            adClickListener.onAdClicked();
        }
    }
}
