package app.image.cache;

/**
 * Marks the places an image comes from: memory, disk and the loader.
 */
public interface ImageSource {
}
