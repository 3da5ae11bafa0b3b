/*
 * Logs the host app's activity lifecycle through SdkManager's trace as "<event>: <activity class
 * name>". It takes effect once it is registered with an Application. Every callback except
 * onActivitySaveInstanceState is traced.
 */
package app.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.sdk.SdkManager;

/**
 * Traces the host's activities through the SDK's logger.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public void trace(String event, Activity activity) {
        // For example, "onActivityResumed: " followed by the activity's fully qualified class
        // name.
        SdkManager.getInstance().trace(event + ": " + activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trace("onActivityCreated", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        trace("onActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trace("onActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        trace("onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        trace("onActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        trace("onActivityDestroyed", activity);
    }
}
