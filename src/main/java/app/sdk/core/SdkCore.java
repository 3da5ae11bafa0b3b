/*
 * Wraps android.util.Log under a fixed tag taken from a Builder. The flags are final, so each
 * SdkCore keeps the levels it was created with.
 */
package app.sdk.core;

import android.util.Log;

/**
 * The SDK's logger under one tag: log() when debug is on, trace() when verbose is on, report()
 * always (events such as deep links).
 */
public class SdkCore {
    public final String name;
    public final boolean verbose;
    public final boolean debug;

    /**
     * Package-private, so code outside app.sdk.core must go through create.
     */
    SdkCore(Builder builder) {
        name = builder.name;
        verbose = builder.verbose;
        debug = builder.debug;
    }

    public static SdkCore create(Builder builder) {
        return new SdkCore(builder);
    }

    public void log(String message) {
        if (debug) {
            Log.d(name, message);
        }
    }

    public void trace(String message) {
        if (verbose) {
            Log.v(name, message);
        }
    }

    public void report(String event) {
        // Logs at info level and ignores both flags.
        Log.i(name, event);
    }

    /**
     * Both flags default to false, so a logger built from an untouched builder writes only through
     * report.
     */
    public static class Builder {
        String name;
        boolean verbose;
        boolean debug;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
