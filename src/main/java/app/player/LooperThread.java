/*
 * Runs an Android Looper on its own thread and starts the loop again when a message throws. After
 * start(), getLooper blocks until run has published the looper, and getHandler wraps that looper
 * in a Handler on first use. When a message throws while the error listener's player still has a
 * MediaPlayer, the player's sink is asked to prepare again.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.player.control.PlayerSink;

public class LooperThread extends Thread {
    /** Looper */
    public Looper looper;
    /** 停止 */
    public boolean stopped;
    /** 优先级 */
    public int priority;
    /** 异常处理 */
    public ErrorListener errorListener;

    public LooperThread(String name) {
        super(name);
        // stopped is checked only when Looper.loop() returns or throws, so setting it alone does
        // not end a running loop.
        this.stopped = false;
        // Applied once in run(); later changes are ignored.
        this.priority = Process.THREAD_PRIORITY_DEFAULT;
    }

    @Override
    public void run() {
        Process.myTid();
        Looper.prepare();
        // Publishes the looper under this thread's lock and wakes any caller blocked in getLooper.
        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }
        Process.setThreadPriority(this.priority);
        /* 循环消息 */
        while (!stopped) {
            try {
                // Blocks while dispatching messages. If a message throws, the catch below recovers
                // and the while loop calls loop() again unless stopped is set.
                Looper.loop();
            } catch (Throwable e) {
                e.printStackTrace();
                if (this.errorListener != null) {
                    // errorListener must be a PlayerErrorHandler. With any other type this cast
                    // throws inside the catch, which ends the thread.
                    PlayerErrorHandler errorHandler = (PlayerErrorHandler) this.errorListener;
                    if (errorHandler.player.mediaPlayer != null) {
                        PlayerSink listener = errorHandler.player.listener;
                        if (listener != null) {
                            listener.prepare();
                        }
                    }
                }
            }
        }
    }

    public Looper getLooper() {
        // Returns null before start() and after the thread has ended.
        if (!isAlive()) {
            return null;
        }
        // If the thread has been started, wait until the looper has been created.
        synchronized (this) {
            // Interrupts are swallowed, so the wait continues until the looper is set or the
            // thread dies.
            while (isAlive() && looper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return looper;
    }

    /** 消息循环异常处理 */
    public static interface ErrorListener {
    }

    @Nullable
    public Handler handler;

    @NonNull
    public Handler getHandler() {
        if (handler == null) {
            // Created on first use with this thread's looper, so call it only after start();
            // before that, getLooper returns null.
            handler = new Handler(getLooper());
        }
        return handler;
    }
}
