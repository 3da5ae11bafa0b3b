/*
 * Reposts the platform's video size changes to the main-thread handler. The width and height
 * arguments are dropped, because VideoSizeRunnable reads the size from the MediaPlayer itself.
 */
package app.player;

import android.media.MediaPlayer;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final AndroidMediaPlayer player;

    public VideoSizeListener(AndroidMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mediaPlayer,
                                   final int width, final int height) {
        player.handler.post(new SafeRunnable(new VideoSizeRunnable(this, mediaPlayer)));
    }
}
