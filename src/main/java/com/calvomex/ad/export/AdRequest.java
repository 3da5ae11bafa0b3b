/*
 * Carries the data passed into every AdLoader call, built through the nested Builder whose fields
 * the private constructor copies one by one.
 */
package com.calvomex.ad.export;

import java.util.Map;

public class AdRequest {
    public String title;
    public String description;
    public String iconUrl;
    public Map<String, Object> extras;

    private AdRequest(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.iconUrl = builder.iconUrl;
        this.extras = builder.extras;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Only extras has a setter, so a built request always starts with null title, description and
     * iconUrl, and the extras map is the caller's own instance, stored by reference.
     */
    public static class Builder {
        private String title;
        private String description;
        private String iconUrl;
        private Map<String, Object> extras;

        public Builder setExtras(Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
