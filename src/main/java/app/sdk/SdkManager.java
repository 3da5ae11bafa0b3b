/*
 * Holds one shared SdkCore, built with fixed name, verbose and debug options on the first
 * getInstance call unless init has already stored one.
 */
package app.sdk;

import app.sdk.core.SdkCore;

public class SdkManager {

    public static SdkCore instance;

    // Lazily creates the instance with the default options.
    public static SdkCore getInstance() {
        if (instance == null) {
            SdkCore.Builder config = new SdkCore.Builder();
            config.setName("CALVOMEX");
            config.setVerbose(false);
            config.setDebug(false);
            init(config);
        }
        return instance;
    }

    /**
     * Calling init again replaces the shared instance for every later getInstance caller.
     */
    public static void init(SdkCore.Builder config) {
        instance = SdkCore.create(config);
    }

}
