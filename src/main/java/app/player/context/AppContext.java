/*
 * Keeps one static Context that any code can read once initSdk has stored it.
 */
package app.player.context;

import android.content.Context;

/**
 * The application Context, set by DySdkManager.initSdk.
 */
public class AppContext {
    public static Context context;
}
