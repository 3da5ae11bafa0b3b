package app.sdk.model.material;

import java.io.Serializable;

/**
 * Serializable, like the AdData and AdResponse models that hand it out.
 */
public class AdMaterial implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}
