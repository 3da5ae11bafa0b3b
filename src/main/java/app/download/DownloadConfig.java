/*
 * Carries the download engine's options. allowRedirect is copied once from the builder, so later
 * changes to the builder leave a built config as it was.
 */
package app.download;

/**
 * Options of the download engine, made from a Builder.
 */
public class DownloadConfig {
    public boolean allowRedirect;

    // The second argument is unused; callers pass null.
    public DownloadConfig(Builder builder, Object unused) {
        allowRedirect = builder.allowRedirect;
    }

    public static class Builder {
        // Whether a download follows 3xx answers to their Location.
        public boolean allowRedirect;
    }
}
