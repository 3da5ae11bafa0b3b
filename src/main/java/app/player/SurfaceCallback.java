/*
 * Connects a SurfaceView's surface to the owner's player. Every creation or size change hands the
 * holder to setDisplay. The first creation that finds a player also runs the pending ready
 * callback, once.
 */
package app.player;

import android.util.Log;
import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback {

    public final VideoSurface owner;

    public SurfaceCallback(VideoSurface owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoView", "surfaceChanged " + width + " : " + height);
        // Changes that arrive before a player exists are ignored.
        if (owner.player != null) {
            owner.player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("VideoView", "surfaceCreated");
        if (owner.player != null) {
            owner.player.setDisplay(holder);
            // readyCallback must be a SurfaceReadyCallback. It is cleared after running so a
            // recreated surface does not prepare again. It stays pending if no player exists yet.
            if (owner.readyCallback != null) {
                ((SurfaceReadyCallback) owner.readyCallback).prepare();
                owner.readyCallback = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
