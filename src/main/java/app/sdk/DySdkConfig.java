/*
 * Carries the app id and key that DySdkManager.initSdk reads. The values are copied from a Builder
 * whose setters return the builder itself, so calls can be chained before build().
 */
package app.sdk;

/**
 * Instances can only come from Builder.build(), because the constructor is private.
 */
public class DySdkConfig {
    public String appId;
    public String appKey;

    /**
     * Copies the builder's fields at build time, so later changes to the builder do not alter a
     * config that is already built.
     */
    private DySdkConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        boolean debug = builder.debug;
        String channel = builder.channel;
    }

    /**
     * appKey and channel have no setter. They are public fields, so assign them directly before
     * build().
     */
    public static class Builder {
        public String appId;
        public String appKey;
        public String channel;
        public boolean debug;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DySdkConfig build() {
            return new DySdkConfig(this);
        }
    }
}
