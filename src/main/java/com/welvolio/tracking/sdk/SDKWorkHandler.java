package com.welvolio.tracking.sdk;

import android.os.Handler;
import android.os.Looper;

import com.welvolio.tracking.sdk.SDKConst.BusinessType;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * the manager for the all task
 */
public class SDKWorkHandler {
    private Thread mWorkThread;
    private Handler mWorkHandler;
    private static ConcurrentHashMap<BusinessType, SDKWorkHandler> sHandlers = new ConcurrentHashMap<BusinessType, SDKWorkHandler>();

    public SDKWorkHandler() {
        // Each instance owns one looper thread. mWorkHandler is assigned on that thread, and the
        // constructor waits for it, so tasks posted right after construction queue up in order.
        final CountDownLatch ready = new CountDownLatch(1);
        mWorkThread = new Thread() {
            public void run() {
                Looper.prepare();
                mWorkHandler = new Handler(Looper.myLooper());
                ready.countDown();
                Looper.loop();
            }
        };
        mWorkThread.start();
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * get instance
     * @param businessType the business type
     * @return the handler for the business type
     */
    public static SDKWorkHandler getInstance(BusinessType businessType) {
        synchronized (SDKWorkHandler.class) {
            if (sHandlers == null) {
                sHandlers = new ConcurrentHashMap<BusinessType, SDKWorkHandler>();
            }

            // One handler per business type, reused on later calls; checked, put and got under the
            // lock so two first callers don't start two looper threads and a concurrent clearTasks
            // cannot make this return null.
            if (!sHandlers.containsKey(businessType)) {
                sHandlers.put(businessType, new SDKWorkHandler());
            }
            return sHandlers.get(businessType);
        }
    }


    public void clearTasks() {
        // Does nothing while the handler does not exist (only if the constructor was interrupted).
        if (mWorkHandler != null) {
            // Pending and delayed tasks are dropped before the thread stops.
            mWorkHandler.removeCallbacksAndMessages(null);
            try {
                if (sHandlers != null) {
                    Enumeration<BusinessType> businessTypes = sHandlers.keys();
                    while (businessTypes.hasMoreElements()) {
                        BusinessType businessType = businessTypes.nextElement();
                        SDKWorkHandler handler = sHandlers.get(businessType);
                        // Only the entry that points at this instance is removed, so a later
                        // getInstance builds a new handler and thread.
                        if (handler == this) {
                            synchronized (SDKWorkHandler.class) {
                                sHandlers.remove(businessType);
                            }
                            break;
                        }
                    }
                }
                // Ends the looper thread; tasks posted to this handler afterwards never run.
                mWorkHandler.getLooper().quit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * add a task
     *
     * @param r the task
     */
    public void postRunnableSafely(final Runnable r) {
        // While the handler does not exist (only if the constructor was interrupted), each task runs
        // on its own new thread, so their order is not kept.
        if (mWorkHandler == null) {
            new Thread(r).start();
        } else {
            mWorkHandler.post(r);
        }
    }

    /**
     * @param r for the task
     * @param delay the delayed time
     */
    public void postRunnableWithDelaySafely(final Runnable r, final long delay) {
        // The fallback thread sleeps for delay ms first. An interrupt cuts the wait short, but the
        // task still runs.
        if (mWorkHandler == null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    r.run();
                }
            }.start();
        } else {
            mWorkHandler.postDelayed(r, delay);
        }
    }
}
