/*
 * Extends the player controller with a thumbnail, a mute toggle and a countdown of the seconds
 * left. init looks up the three views, so it must run before any other method here touches them.
 * setPlayState drives the rest. State 3 starts the progress updater and shows the countdown and
 * mute icon. State 5 stops the updater and shows the thumbnail instead. updateProgress writes the
 * countdown and returns the position.
 */
package app.ad.view.control;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.VideoControllerView;
import app.player.control.PlaybackControl;
import app.sdk.LayoutIds;
import app.sdk.ViewIds;

public class VoiceControllerView extends VideoControllerView {

    public TextView timeView;

    public ImageView thumbView;

    public ImageView voiceView;

    public VoiceControllerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Static accessor for the owner's player, used by VoiceClickListener.
     */
    public static PlaybackControl getPlayer(VoiceControllerView owner) {
        return owner.player;
    }

    /**
     * The voice icon and the time label always share one visibility: VISIBLE when show is true,
     * GONE otherwise.
     */
    private void setShowTimeCountView(boolean show) {
        int result = show ? View.VISIBLE : View.GONE;
        voiceView.setVisibility(result);
        timeView.setVisibility(result);
    }

    @Override
    public void init() {
        // super.init() runs first, and rootView is read only after it.
        super.init();
        timeView = rootView.findViewById(ViewIds.tv_currTime);
        thumbView = rootView.findViewById(ViewIds.iv_thumb);
        voiceView = rootView.findViewById(ViewIds.iv_voice);
        // Each init call attaches a new click listener bound to this view.
        voiceView.setOnClickListener(new VoiceClickListener(this));
    }

    @Override
    public int updateProgress() {
        int position = (int) player.getCurrentPosition();
        // The time label counts down the seconds left.
        builder.setLength(0);
        // Adding 999 rounds up to whole seconds. With duration 15000 and position 14200, (800 +
        // 999) / 1000 gives 1s; at position 0 it gives 15s. builder is emptied just before, so
        // each tick starts from fresh text.
        timeView.setText(formatter.format("%ds", (player.getDuration() - position + 999) / 1000).toString());
        // Returns the current position in milliseconds, narrowed from long to int.
        return position;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dy_reward_controller_layout;
    }

    public ImageView getThumbIv() {
        return thumbView;
    }

    public TextView getTimeTV() {
        return timeView;
    }

    @Override
    public void setPlayState(int state) {
        // The superclass handles the state first; only states 3 and 5 get extra handling here.
        super.setPlayState(state);

        switch (state) {
            case 3:
                // Starts the progress updater and swaps the thumbnail for the countdown and mute
                // icon.
                post(this.progressUpdater);
                setShowThumbIv(false);
                break;
            case 5:
                // Stops further progress updates and brings the thumbnail back while the countdown
                // is hidden.
                removeCallbacks(this.progressUpdater);
                setShowThumbIv(true);
                break;
            default:
                break;
        }
    }

    /**
     * The thumbnail and the countdown-with-mute pair are never shown together: true shows only the
     * thumbnail, false shows only the other two.
     */
    public void setShowThumbIv(boolean show) {
        if (show) {
            thumbView.setVisibility(View.VISIBLE);
            setShowTimeCountView(false);
        } else {
            thumbView.setVisibility(View.GONE);
            setShowTimeCountView(true);
        }
    }
}
