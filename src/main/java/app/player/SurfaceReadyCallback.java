/*
 * Holds only a reference to its VideoView; prepare does nothing while the view has no url.
 */
package app.player;

/**
 * Prepares the owner's player once its surface is ready (TextureCallback, SurfaceCallback).
 */
public class SurfaceReadyCallback implements VideoView.ReadyCallback {
    public final VideoView owner;

    public SurfaceReadyCallback(VideoView owner) {
        this.owner = owner;
    }

    public void prepare() {
        owner.prepare();
    }
}
