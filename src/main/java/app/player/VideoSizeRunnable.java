/*
 * Runs on the main thread and reads the current video size from the captured MediaPlayer. It skips
 * the work if the player has been released.
 */
package app.player;

import android.media.MediaPlayer;
import app.text.StringHelper;

public class VideoSizeRunnable implements Runnable {
    public final VideoSizeListener owner;
    public final MediaPlayer mediaPlayer;

    public VideoSizeRunnable(VideoSizeListener owner, MediaPlayer mediaPlayer) {
        this.owner = owner;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void run() {
        if (owner.player.mediaPlayer != null) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            // A zero width or height means there is no usable size yet, for example audio-only
            // content, so the outer listener is not notified. Sizes such as 1280×720 are passed
            // through unchanged.
            if (videoWidth != 0 && videoHeight != 0) {
                owner.player.listener.onVideoSizeChanged(videoWidth, videoHeight);
                StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "-> AndroidMediaPlayer$.onVideoSizeChanged(L:327)", Integer.toHexString(this.hashCode()), 0));
            }
        }
    }
}
