/*
 * Entry point with a lazily created shared instance whose start passes the context to the shared
 * OwnAssistHelper.
 */
package com.valravan.ownassist;

import android.content.Context;

import com.valravan.ownassist.helper.OwnAssistHelper;

public class OwnAssist {

    private static volatile OwnAssist instance;

    public static OwnAssist getInstance() {
        if (instance == null) {
            instance = new OwnAssist();
        }
        return instance;
    }

    public final void start(Context context) {
        OwnAssistHelper.getInstance(context).start();
    }
}
