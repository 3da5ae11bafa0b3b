/*
 * Keeps one screen-state observer per business type and turns the system's screen-on, screen-off
 * and user-present broadcasts into calls on a listener. getInstance creates or returns the
 * observer for a type. requestScreenStateUpdate sets the listener and registers a receiver once.
 * stopScreenStateUpdate unregisters that receiver and drops the observer from the shared map, so
 * the next getInstance for that type builds a new one.
 */
package com.welvolio.tracking.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welvolio.tracking.sdk.SDKConst;

import java.util.concurrent.ConcurrentHashMap;

public class SDKScreenObserver {

    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;
    private IntentFilter mFilter;
    private SDKConst.BusinessType mType;
    /**
     * Shared across threads and keyed by type, so each type has at most one live observer until it
     * is stopped.
     */
    private static ConcurrentHashMap<SDKConst.BusinessType,SDKScreenObserver> sObservers = new ConcurrentHashMap<>();

    private SDKScreenObserver(SDKConst.BusinessType type){
        mFilter = new IntentFilter();
        mType = type;
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public static SDKScreenObserver getInstance(SDKConst.BusinessType type){
        // Holding the lock makes the check, put and get one step, so a type never gets two
        // observers and a concurrent stopScreenStateUpdate cannot leave this returning null.
        synchronized (sObservers) {
            if (!sObservers.containsKey(type)) {
                sObservers.put(type, new SDKScreenObserver(type));
            }

            return sObservers.get(type);
        }
    }

    public void requestScreenStateUpdate(Context context,ScreenStateListener listener) {
        // The listener is replaced on every call, even when the receiver is already registered, so
        // the newest listener gets all later events.
        mScreenStateListener = listener;
        if (context != null) {
            try {
                // register only once per observer
                if (mScreenReceiver == null) {
                    mScreenReceiver = new ScreenBroadcastReceiver();
                    context.registerReceiver(mScreenReceiver, mFilter);
                }
            } catch (Exception e) {
                // Not registered, so the next request tries again.
                mScreenReceiver = null;
                e.printStackTrace();
            }
        }
    }

    public void stopScreenStateUpdate(Context context) {
        try {
            if (context != null && mScreenReceiver != null) {
                context.unregisterReceiver(mScreenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if unregistering failed, so a later request on this same object registers
        // again.
        mScreenReceiver = null;
        synchronized (sObservers) {
            sObservers.remove(mType);
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. The listener is read when the broadcast arrives, so it
            // is the one most recently set.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onScreenUnlock();
            }
        }
    }

    public interface ScreenStateListener {
        public void onScreenOn();
        public void onScreenOff();
        public void onScreenUnlock();
    }
}
