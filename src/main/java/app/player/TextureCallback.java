/*
 * Connects a TextureView's surface texture to the owner's AndroidMediaPlayer and starts
 * preparation once. The first texture is kept on the owner and wrapped in a Surface for the
 * MediaPlayer. When the view offers a texture again, the kept one is put back so the player keeps
 * drawing to the same surface. The owner's ready flag limits prepare to the first availability.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import app.text.StringHelper;

public class TextureCallback implements TextureView.SurfaceTextureListener {

    public final VideoSurface owner;

    public final VideoView.ReadyCallback callback;

    public TextureCallback(VideoSurface owner, VideoView.ReadyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture is adopted; any later one is replaced below by the saved one.
        if (owner.surfaceTexture == null) {
            owner.surfaceTexture = surface;
            Surface newSurface = new Surface(surface);
            // owner.player must be an AndroidMediaPlayer. The Surface is handed over only if its
            // MediaPlayer already exists.
            AndroidMediaPlayer player = (AndroidMediaPlayer) owner.player;
            if (player.mediaPlayer != null) {
                player.mediaPlayer.setSurface(newSurface);
                StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "setSurface(L:195)", Integer.toHexString(player.hashCode()), 0));
            }
        }
        // setSurfaceTexture needs API 16 or later; on older versions the view keeps the texture it
        // was given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (owner.textureView.getSurfaceTexture() != owner.surfaceTexture) {
                owner.textureView.setSurfaceTexture(owner.surfaceTexture);
            }
        }
        // callback must be a SurfaceReadyCallback. ready stays true afterwards, so a texture
        // offered again does not prepare a second time.
        if (!owner.ready) {
            owner.ready = true;
            ((SurfaceReadyCallback) this.callback).prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        VideoSurface.logEvent(owner, "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        VideoSurface.logEvent(owner, "onSurfaceTextureDestroyed");
        // Returning false tells TextureView not to release the texture, so the saved one is still
        // usable when the view gets a surface again.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        VideoSurface.logEvent(owner, "onSurfaceTextureUpdated");
    }
}
