/*
 * Stand-in for the Kuaishou ad SDK's ad image (the SDK isn't served).
 */
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
