package app.player.context;

import android.content.Context;

/**
 * The application Context, set by SdkManager2.initSdk.
 */
public class AppContext {
    public static Context context;
}
