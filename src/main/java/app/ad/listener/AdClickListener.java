/*
 * The callback that ClickHelper.dispatchClick uses to pass on an ad click.
 */
package app.ad.listener;

/**
 * Single no-argument callback; implementations receive no data and return nothing.
 */
public interface AdClickListener {

    void onAdClicked();
}
