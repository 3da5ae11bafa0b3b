/*
 * Keeps one helper bound to a context; start reloads the saved scheduler through AdConfigManager
 * and then checks encryption key expiry, in that order.
 */
package com.valravan.ownassist.helper;

import android.content.Context;

import com.valravan.ownassist.data.AdConfigManager;

public class OwnAssistHelper {

    private Context context;

    private static OwnAssistHelper instance;

    private OwnAssistHelper(Context context) {
        this.context = context;
    }

    /**
     * Once created, the first context is kept and later arguments are ignored.
     */
    public static OwnAssistHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OwnAssistHelper(context);
        }
        return instance;
    }

    public final void start() {
        AdConfigManager.getInstance(context).loadSavedScheduler();
        AdConfigManager.getInstance(context).checkEncryptKeyExpiry();
    }
}
