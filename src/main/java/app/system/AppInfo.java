/*
 * Caches the host's PackageManager and ApplicationInfo in static fields for code that has no
 * Context of its own.
 */
package app.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's info. Set context, then init() fills the rest from it.
 */
public class AppInfo {
    public static Context context;
    public static ApplicationInfo applicationInfo;
    public static PackageManager packageManager;

    public static void init() {
        // Throws if context was not assigned before init is called.
        packageManager = context.getPackageManager();
        applicationInfo = context.getApplicationInfo();
    }
}
