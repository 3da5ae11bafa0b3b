/*
 * Measures foreground time for each activity and for the app as a whole, and reports both through
 * Tracking. Resume stamps a start time that pause turns into a page duration. Start and stop keep
 * a map of which activities are resumed; when a stop leaves none resumed, the time since the first
 * start is sent as app duration and the map is cleared, so the next start begins a new session.
 */
package com.welvolio.tracking.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welvolio.tracking.sdk.Tracking;

import java.util.HashMap;

public class SDKActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by local class name, the value is true only between resume and stop; the map is
     * static, so all instances share it.
     */
    public static HashMap<String,Boolean> activityMap = new HashMap<>();
    public static HashMap<String,Long> durationMap = new HashMap<>();
    private static long startMillis = 0;

    public SDKActivityLifecycleCallbacks(){
    	SDKActivityLifecycleCallbacks.startMillis = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An empty map means a new session is starting, so app timing restarts here.
        if(activityMap.keySet().size() == 0 || startMillis == 0){
            startMillis =  System.currentTimeMillis();
        }
        activityMap.put(activity.getLocalClassName(),false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(activityMap.containsKey(activity.getLocalClassName())){
            activityMap.put(activity.getLocalClassName(),true);
            durationMap.put(activity.getLocalClassName(),System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause with no recorded resume time reports nothing.
        if(activityMap.containsKey(activity.getLocalClassName()) && durationMap.containsKey(activity.getLocalClassName())){
            long resumeMillis = durationMap.get(activity.getLocalClassName());
            Tracking.setPageDuration(activity.getLocalClassName(),System.currentTimeMillis() - resumeMillis);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(activityMap.containsKey(activity.getLocalClassName())){
            activityMap.put(activity.getLocalClassName(),false);
        }
        if(allActivityPaused(activityMap)) {
            Tracking.setAppDuration(System.currentTimeMillis() - startMillis);
            activityMap.clear();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns true for an empty map as well as when every entry is false.
     */
    private boolean allActivityPaused(HashMap<String,Boolean> map){
        for(String key:map.keySet()){
            boolean resumed = map.get(key);
            if(resumed){
                return false;
            }
        }
        return true;
    }
}
