/*
 * Plain serializable holder of a click's targets. Any field may be null, since nothing here
 * assigns them.
 */
package app.sdk.model.material;

import java.io.Serializable;

/**
 * What a click opens: the landing (or, for a download ad, APK) URL, the deep link, and the
 * package that the download installs.
 */
public class ClickInfo implements Serializable {
    public String url;
    public String deeplink;
    public String packageName;
}
