/*
 * Reads and writes long values in private shared-preferences files, each named by the caller.
 */
package com.welvolio.tracking.utils;

import android.content.Context;

/**
 * The tracking SDK's own values in shared preferences.
 */
public class SDKSpTool {

    public static long GetLong(Context context, String name, String key, long def) {
        // def comes back when the key has never been written.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void PutLong(Context context, String name, String key, long value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
