/*
 * Holds one material's url, with its extras kept as a single string.
 */
package app.sdk.model.material;

import java.io.Serializable;

public class AdMaterial implements Serializable {
    public String url;
    public String extras;

    public String getUrl() {
        return url;
    }

    public String getExtras() {
        return extras;
    }
}
