/*
 * Callbacks for app-level state; implementers react to moving to the foreground or background and
 * to every screen being torn down.
 */
package com.valravan.monitor.callback;

/**
 * App state told by AppMonitor: foreground, background, and all screens gone.
 */
public interface ResCallback {
    void onAppForeground();

    void onAppBackground();

    void onAppUIDestroyed();
}
