/*
 * Gates Android logging behind two static switches set by init. logEnabled follows the enabled
 * argument on every call, while debugMode turns on only when the app id matches a fixed value and
 * init never turns it off again. The info, debug, error, debugLink and two *WithLocation methods
 * write only when both switches are on, logSdkError needs only logEnabled, and printThrowable
 * falls back to System.err when logging is off. When enabled, init also stores the Application and
 * a main-thread Handler and posts a Toast through it. Until init runs, every gated method drops
 * its message.
 */
package com.valravan.log;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdkLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the enabled flag from the most recent init call.
     */
    private static boolean logEnabled;
    /**
     * Set only by init when enabled is true and the application is non-null; the posted Toast
     * reads it.
     */
    static Application application;
    // Matches trailing anonymous-class suffixes such as "$1$2".
    private static final Pattern anonSuffixPattern;
    private static boolean debugMode;
    /**
     * Bound to the main Looper, so the Toast is shown on the UI thread even when init runs on
     * another thread.
     */
    private static Handler mainHandler;

    static {
        anonSuffixPattern = Pattern.compile("(\\$\\d+)+$");
        logEnabled = false;
        debugMode = false;
    }

    public static void info(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 86, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is dropped rather than passed to Log, and so is every message while
        // either switch is off.
        if (logEnabled && debugMode && log != null) {
            Log.i("devsdk", log);
        }
    }

    public static void error(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 88, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logEnabled && debugMode && log != null) {
            Log.e("devsdk", log);
        }
    }

    public static void debugLink(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 89, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logEnabled && debugMode && log != null) {
            Log.d("devlink", log);
        }
    }

    public static void logSdkError(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 99, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other level methods, this needs only logEnabled, so it still logs when
        // debugMode is off.
        if (logEnabled && log != null) {
            Log.e("calvomex", log);
        }
    }

    // Prefixes the message with the simple class names and line numbers of the calling frames.
    private static String appendCallerLocation(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 101, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String ret = "";
        try {
            // Frame 0 is this method, so the loop reads frames 1 to 3: the method that called this
            // one, its caller, and the caller above that.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // With one frame or none, the exception is caught below and the message comes back
            // with no prefix. With two or three frames, reading past the end throws, and the
            // prefix built so far is kept.
            if (trace == null || trace.length <= 1) {
                throw new IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }
            for (int i = 1; i < 4; i++) {
                String simpleClsName = getSimpleClassName(trace[i]);
                if (!TextUtils.isEmpty(simpleClsName)) {
                    // Each frame is prepended, so outer callers come first: frames A, B and C at i
                    // = 1, 2 and 3 give "(C.java:n)->(B.java:n)->(A.java:n)->" before the message.
                    // Frames whose name is null or empty are skipped.
                    ret = "(" + simpleClsName + ".java:" + trace[i].getLineNumber() + ")->" + ret;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret + message;
    }

    public static void init(Application application2, boolean enabled, String commonAppid) {
        Handler handler;
        if (PatchProxy.proxy(new Object[]{application2, enabled ? (byte) 1 : (byte) 0, commonAppid}, null, changeQuickRedirect, true, 83, new Class[]{Application.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Application and Handler are stored only when enabling, so a later call with enabled
        // false keeps them.
        if (enabled && application2 != null) {
            try {
                application = application2;
                mainHandler = new Handler(Looper.getMainLooper());
                // The Toast is posted unless changeQuickRedirect takes over this step. Any
                // exception here is swallowed, so init still sets the switches below.
                if (!PatchProxy.proxy(new Object[]{"当前为调试模式，上线时请务必更改为正式"}, null, changeQuickRedirect, true, 100, new Class[]{String.class}, Void.TYPE).isSupported && (handler = mainHandler) != null) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Toast.makeText(SdkLog.application, "当前为调试模式，上线时请务必更改为正式", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
        // Assigned after the try block, so it takes effect even if the setup above failed.
        logEnabled = enabled;
        // debugMode becomes true only for one fixed app id; any other id leaves it as it was.
        if (!TextUtils.isEmpty(commonAppid) && commonAppid.equals("eaa9d45a")) {
            debugMode = true;
        }
    }

    public static void errorWithLocation(String tag, String log) {
        if (PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 94, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logEnabled && debugMode && log != null) {
            // Uses the caller's tag instead of devsdk and adds the caller-location prefix to the
            // message.
            Log.e(tag, appendCallerLocation(log));
        }
    }

    public static void debug(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 85, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logEnabled && debugMode && log != null) {
            Log.d("devsdk", log);
        }
    }

    public static void debugWithLocation(String tag, String log) {
        if (PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 91, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logEnabled && debugMode && log != null) {
            Log.d(tag, appendCallerLocation(log));
        }
    }

    private static String getSimpleClassName(StackTraceElement element) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{element}, null, changeQuickRedirect, true, 102, new Class[]{StackTraceElement.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null element, or a failure while parsing, yields null, which appendCallerLocation
        // skips.
        if (element != null) {
            try {
                String s = element.getClassName();
                Matcher m = anonSuffixPattern.matcher(s);
                if (m.find()) {
                    s = m.replaceAll("");
                }
                // For example, "com.x.Foo$1$2" loses its numeric suffix to become "com.x.Foo",
                // then yields "Foo". A named inner class keeps "Outer$Inner".
                return s.substring(s.lastIndexOf('.') + 1);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    public static void printThrowable(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 103, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls toString on e first, so e must be non-null; a Throwable whose text is empty is
        // ignored.
        if (TextUtils.isEmpty(e.toString())) {
            return;
        }
        // When logging is on, the full stack trace goes to stderr and the text goes to Log.e. When
        // it is off, only the one-line text reaches System.err.
        if (logEnabled) {
            e.printStackTrace();
            Log.e("devsdk", e.toString());
            return;
        }
        System.err.println(e.toString());
    }
}
