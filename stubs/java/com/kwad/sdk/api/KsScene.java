/*
 * Stand-in for the Kuaishou ad SDK's request description (the SDK isn't served): the position id,
 * how many ads, and the size (dp) a template ad is laid out in.
 */
package com.kwad.sdk.api;

public class KsScene {
    long posId;
    int adNum = 1;
    int width;
    int height;

    /** The name of the scene's index-th ad (from 0), which its texts and links are made of. */
    String adName(int index) {
        return "Kuaishou ad " + posId + "-" + (index + 1);
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder height(int height) {
            scene.height = height;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
