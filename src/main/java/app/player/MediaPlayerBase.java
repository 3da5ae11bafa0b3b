/*
 * Defines the playback operations a concrete player must supply: data source and display setup,
 * then prepare, start, pause, seek, reset and release. Events go out through the public listener
 * field, which PlayerCompletionTask and PlayerErrorTask call.
 */
package app.player;

import android.content.res.AssetFileDescriptor;
import android.view.SurfaceHolder;

import app.player.control.PlayerSink;

import java.util.Map;

public abstract class MediaPlayerBase {
    public abstract void setVolume(float volume);

    public abstract void setStereoVolume(float left, float right);

    public abstract void setLooping(boolean looping);

    public abstract void prepare();

    public abstract void start();

    public abstract long getCurrentPosition();

    public abstract boolean isPlaying();

    public abstract void setDataSource(String uri, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor assetFile);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void pause();

    public abstract void seekTo(long position);

    public abstract long getDuration();

    public abstract void reset();

    /** Ends the player and its thread. */
    public abstract void release();

    /** 监视器 */
    public PlayerSink listener;

}
