/*
 * Adapts the SDK core builder to logging terms: setTag and setEnabled only forward to setName and
 * setVerbose, and return the builder for chaining.
 */
package app.core.log;

import app.sdk.core.SdkCore;

/**
 * Logging options as DySdkManager writes them: the tag is the logger's name, and enabled turns on
 * trace lines.
 */
public class LogConfig {

    public static class Builder extends SdkCore.Builder {

        public Builder setTag(String tag) {
            setName(tag);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            setVerbose(enabled);
            return this;
        }
    }
}
