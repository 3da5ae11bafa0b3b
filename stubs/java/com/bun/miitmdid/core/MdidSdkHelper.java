/*
 * Stand-in for the MSA OAID SDK's MdidSdkHelper (the device identifier service isn't served here):
 * it tells the listener at once that this device offers no OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    /**
     * The SDK's InitSdk returns an int result code; this stub returns nothing.
     */
    public static void InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
    }
}
