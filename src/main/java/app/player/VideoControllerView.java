/*
 * Base controller overlay that inflates a subclass-supplied layout and shows an error view with a
 * retry button. It keeps a self-rescheduling progress task running while attached and visible. The
 * layout is inflated from the constructor, through init(). getLayoutId() therefore runs before any
 * subclass field initializers have run.
 */
package app.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import app.player.control.PlaybackControl;
import app.sdk.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public abstract class VideoControllerView extends FrameLayout {
    public PlaybackControl player;
    public int timeout = 4000;
    /**
     * The task reschedules itself only while playing. It is posted on attach and whenever the
     * window becomes visible, and removed on detach.
     */
    public Runnable progressUpdater = new ProgressUpdater(this);
    public int playState;
    public final Runnable hideTask = new HideRunnable(this);
    public View rootView;
    public Formatter formatter;
    public StringBuilder builder;

    public abstract int getLayoutId();

    /**
     * The default returns 0, which makes the progress task reschedule every full second;
     * subclasses override it to draw progress and return the position.
     */
    public int updateProgress() {
        return 0;
    }

    public StatusView errorView;

    public VideoControllerView(@NonNull Context context) {
        super(context, null, 0);
        init();
    }

    public void init() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        builder = new StringBuilder();
        // The formatter writes into builder, so callers must clear builder before each use.
        formatter = new Formatter(builder, Locale.getDefault());

        errorView = new StatusView(getContext());

        setClickable(true);
        setFocusable(true);
    }

    public String getCurrentSystemTime() {
        // Gives the wall-clock time in 24-hour form, for example 09:05, using a fixed locale.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",
                Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(progressUpdater);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressUpdater);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            // Posts the progress task again once the window becomes visible, so progress updates
            // resume.
            post(progressUpdater);
        }
    }

    public void setMediaPlayer(PlaybackControl player) {
        this.player = player;
    }

    public void hide() {
    }

    public void setPlayerState(int state) {
    }

    public void setPlayState(int state) {
        this.playState = state;
        // Any existing overlay is removed first, so repeated -1 states add it only once, and any
        // other state clears it.
        removeErrorView();
        if (state == -1) {
            errorView.setMessage(getResources().getString(StringIds.dy_player_error_message));
            errorView.setButton(getResources().getString(StringIds.dy_player_retry), new RetryClickListener(this));
            // Index 0 places the error view beneath the other children in drawing order.
            addView(errorView, 0);
        }
    }

    public void removeErrorView() {
        removeView(errorView);
    }

}
