/*
 * Created by VideoView.attach with a SurfaceReadyCallback. VideoView.start wraps surfaceTexture in
 * a Surface for the media player, so surfaceTexture must be set before start runs.
 */
package app.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

/**
 * The player's render view: a TextureView whose surface goes to the player (TextureCallback),
 * which then calls readyCallback once.
 */
public class VideoSurface {
    public MediaPlayerBase player;
    public VideoView.ReadyCallback readyCallback;
    public SurfaceTexture surfaceTexture;
    public TextureView textureView;
    public boolean ready;

    public VideoSurface(Context context, MediaPlayerBase player, VideoView.ReadyCallback readyCallback) {
        this.player = player;
        this.readyCallback = readyCallback;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureCallback(this, readyCallback));
    }

    /**
     * Logs under the tag "VideoView" at verbose level; the surface argument is not read.
     */
    public static void logEvent(VideoSurface surface, String event) {
        Log.v("VideoView", event);
    }
}
