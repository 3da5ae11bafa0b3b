/*
 * Passed to onLoadFailed by ImageLoader, holding the URL it tried.
 */
package app.image.model;

/**
 * A failed load: the URL that gave no image.
 */
public class ImageResult {
    public final String url;

    public ImageResult(String url) {
        this.url = url;
    }
}
