/*
 * Serializable so it can travel in an Intent extra; linkedMd5 and urlIndex ride along with the URL
 * and the package name.
 */
package app.download.info;

import java.io.Serializable;

/**
 * What DownService downloads: the URL and the package of the app it holds. Sent in the
 * "downLoadBean" extra.
 */
public class ResourceInfo implements Serializable {
    public String url;
    public String packageName;
    public String linkedMd5;
    public String urlIndex;

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
