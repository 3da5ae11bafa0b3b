/*
 * Wraps the platform MediaPlayer and drives it from a dedicated looper thread named "video". The
 * constructor starts that thread and posts a PlayerPrepareTask to it. prepare() blocks until the
 * mediaPlayer field is non-null, then registers the six listener objects. Each listener reposts
 * its platform callback to the main-thread handler, wrapped in a SafeRunnable, so the outer
 * listener is called on the main thread. Most methods do nothing while mediaPlayer is null.
 * release() clears mediaPlayer and quits the thread's looper.
 */
package app.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import app.text.StringHelper;

import java.util.Map;

public class AndroidMediaPlayer extends MediaPlayerBase {
    /**
     * Volatile because it is read on the main thread, the worker thread and in the prepare() wait
     * loop. Null means the player is not yet created or has been released.
     */
    public volatile MediaPlayer mediaPlayer;

    /**
     * Bound to the main looper, so every callback the listeners post here reaches the outer
     * listener on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public LooperThread playerThread;
    public boolean prepared;

    public MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
    public MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    public MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
    public MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    public Context context;

    public AndroidMediaPlayer(Context context) {
        // Only the application context is kept; the URL overload of setDataSource uses it to
        // resolve the Uri.
        this.context = context.getApplicationContext();
        playerThread = new LooperThread("video");
        playerThread.start();
        playerThread.errorListener = new PlayerErrorHandler(this);
        // create the worker handler lazily on the thread's looper
        if (playerThread.handler == null) {
            playerThread.handler = new Handler(playerThread.getLooper());
        }
        // The posted task runs on the worker thread after the constructor has already returned, so
        // mediaPlayer can still be null right after construction.
        playerThread.handler.post(new PlayerPrepareTask(this));
    }

    @Override
    public long getCurrentPosition() {
        try {
            // The platform throws IllegalStateException in states where the position cannot be
            // read; 0 is returned instead.
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void setVolume(float volume) {
        // A single volume is applied equally to both channels, so 0.5 becomes left 0.5 and right
        // 0.5.
        setStereoVolume(volume, volume);
    }

    @Override
    public void setStereoVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "setVolume(L:211)", Integer.toHexString(this.hashCode()), 0));
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor assetFileDescriptor) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor
                        .getStartOffset(), assetFileDescriptor.getLength());
                StackTraceRecorder.record(new StackTraceElement(System.currentTimeMillis() + "", "setDataSource(L:102)", Integer.toHexString(this.hashCode()), 0));
            }
        } catch (Exception e) {
            // Failures are reported through listener.onError instead of being thrown. A null
            // mediaPlayer skips the call with no error at all.
            listener.onError();
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "setDataSource(L:106) onError : e " + e.getMessage(), Integer.toHexString(this.hashCode()), 0));
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "setDisplay(L:203)", Integer.toHexString(this.hashCode()), 0));
        }
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        try {
            if (mediaPlayer != null) {
                // The headers map goes to the platform together with the parsed Uri, and the
                // stored application context resolves it.
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
                StackTraceRecorder.record(new StackTraceElement(System.currentTimeMillis() + "", "setDataSource(L:88)", Integer.toHexString(this.hashCode()), 0));
            }
        } catch (Exception e) {
            listener.onError();
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "setDataSource(L:93) onError : e " + e.getMessage(), Integer.toHexString(this.hashCode()), 0));
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void prepare() {
        synchronized (this) {
            while (mediaPlayer == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // The stream type is set before the data source is prepared, because the platform ignores
        // it once preparation has happened.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        // Registering listeners does not prepare the player; PrepareRunnable calls the platform
        // prepare later on the worker thread.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);

        StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "initPlayer(L:81)", Integer.toHexString(this.hashCode()), 0));
    }

    @Override
    public boolean isPlaying() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
            return false;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            StackTraceRecorder.record(new StackTraceElement(StringHelper.appendTimestamp(StringHelper.newStringBuilder("")), "start(L:59)", Integer.toHexString(this.hashCode()), 0));
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // The cast truncates to int, so positions above 2147483647 ms wrap around.
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public long getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Releases the platform player and quits the thread's looper, so the thread ends.
     */
    @Override
    public void release() {
        // Nulling the field makes later calls into no-ops, and the posted runnables that check
        // mediaPlayer skip their work.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The stopped flag is set on the thread before its looper is told to quit.
        playerThread.stopped = true;
        playerThread.getLooper().quit();
    }
}
