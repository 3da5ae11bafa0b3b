/*
 * Stand-in for the MSA OAID SDK's JLibrary (the device identifier service isn't served here):
 * its start-up entry, which has nothing to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
