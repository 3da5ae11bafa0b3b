/*
 * ImageLoader builds it with the MD5 key and caching on; imageView stays null on that path, since
 * the bitmap goes to a listener instead.
 */
package app.image.request;

import android.widget.ImageView;

/**
 * One image to load: its URL, the file-safe key it is cached under, and the view it goes to.
 */
public class ImageRequest {
    public final String url;
    public final String key;
    public final boolean cacheEnabled;
    public ImageView imageView;

    public ImageRequest(String url, String key, boolean cacheEnabled) {
        this.url = url;
        this.key = key;
        this.cacheEnabled = cacheEnabled;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
