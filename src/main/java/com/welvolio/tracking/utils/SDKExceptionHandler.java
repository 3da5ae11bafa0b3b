/*
 * Installs one process-wide uncaught-exception handler that writes the throwable's text and a
 * space-joined stack trace into a map, passes that map to a listener, then hands the exception on
 * to the default handler that was set before.
 */
package com.welvolio.tracking.utils;

import java.util.HashMap;
import java.util.Map;

public class SDKExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static SDKExceptionHandler mHandler;
    private UncaughtExceptionListener mListener;
    private Map<String,Object> extra = new HashMap<String, Object>();
    private Thread.UncaughtExceptionHandler previousHandler;

    private SDKExceptionHandler(){
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call creates the handler and makes it the default; later calls just swap the
     * listener, so the previous-handler chain is set up once.
     */
    public static void createExceptionHandler(UncaughtExceptionListener listener){
        if(mHandler == null) {
            mHandler = new SDKExceptionHandler();
        }

        mHandler.mListener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // One map is reused for every crash, so these two keys are overwritten each time.
        extra.put("reason", e.toString());
        StackTraceElement[] stackTrace = e.getStackTrace();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0 ; i < stackTrace.length ; i++) {
            stringBuilder.append(stackTrace[i].toString() + " ");
        }
        extra.put("callstack", stringBuilder.toString());
        mListener.onUncaughtException(extra);
        previousHandler.uncaughtException(t,e);
    }

    public interface UncaughtExceptionListener {

        public void onUncaughtException(Map<String,Object> extra);
    }
}
