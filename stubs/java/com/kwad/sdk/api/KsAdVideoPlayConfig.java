/*
 * Stand-in for the Kuaishou ad SDK's play config of a native ad's video (the SDK isn't served).
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    boolean soundEnable;
    boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.soundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
