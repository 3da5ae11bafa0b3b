/*
 * Stand-in for the Kuaishou ad SDK's init config (the SDK isn't served): the app id and name.
 */
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    String appName;
    boolean showNotification;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            config.showNotification = show;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
