/*
 * Wraps a tracking SDK behind a switch read from AdConfigManager. initTracking sets the switch and
 * initializes the SDK, and each report method returns at once while the switch is off, so calls
 * made before initTracking do nothing.
 */
package com.valravan.tracking;

import android.app.Application;
import android.text.TextUtils;

import com.welvolio.tracking.sdk.Tracking;
import com.valravan.ownassist.data.AdConfigManager;

public final class TrackingHelper {

    private static boolean enabled = false;

    public static void initTracking(Application application, String channel) {
        // A null or empty channel becomes "_default_".
        if (TextUtils.isEmpty(channel)) {
            channel = "_default_";
        }
        // Reset on every call, so a missing config leaves tracking off.
        enabled = false;
        String appKey = "";
        if (AdConfigManager.config != null && AdConfigManager.config.getConfig() != null) {
           appKey= AdConfigManager.config.getConfig().getTkioAppId();
            enabled = AdConfigManager.config.getConfig().isTkioEnabled();
        }

        if (!enabled) {
            return;
        }
        // The SDK is not initialized when the config gives no app key.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        Tracking.initWithKeyAndChannelId(application, appKey, channel);
    }

    public static void setRegisterAccountId(String accountId) {
        if (!enabled) {
            return;
        }
        Tracking.setRegisterWithAccountID(accountId);
    }

    public static void reportAdShow(String adType, String network, String adId) {
        if (!enabled) {
            return;
        }
        Tracking.setAdShow(adType, network, adId);
    }

    public static void reportAdClick(String adType, String adId) {
        if (!enabled) {
            return;
        }
        Tracking.setAdClick(adType, adId);
    }
}
