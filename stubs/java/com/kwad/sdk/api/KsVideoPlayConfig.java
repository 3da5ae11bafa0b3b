/*
 * Stand-in for the Kuaishou ad SDK's play config of full-screen and reward videos (the SDK isn't
 * served): whether the player shows in landscape.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean landscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
