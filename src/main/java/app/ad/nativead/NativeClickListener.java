package app.ad.nativead;

import app.ad.listener.AdCloseListener;

import com.calvomex.ad.export.DyNativeAd;

public class NativeClickListener implements AdCloseListener {

    public final NativeAdImpl owner;

    public NativeClickListener(NativeAdImpl nativeAdVar) {
        this.owner = nativeAdVar;
    }

    @Override
    public void onAdClosed() {
        DyNativeAd.AdClickListener adClickListener = owner.clickListener;
        if (adClickListener != null) {
            adClickListener.onAdClicked();
        }
    }
}
