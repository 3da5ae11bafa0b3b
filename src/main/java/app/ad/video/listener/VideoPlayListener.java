/*
 * Connects the video view's playback events to the activity's state broadcasts, which
 * RewardVideoAdImpl turns into listener calls. Only completion and error are acted on; start,
 * progress, pause and resume are ignored.
 */
package app.ad.video.listener;

import com.calvomex.ad.activity.DyVideoActivity;
import com.calvomex.ad.view.DyVideoView;

/**
 * The video's end shows the end page and is broadcast as state 3; an error as state -1.
 */
public class VideoPlayListener implements DyVideoView.VideoListener {
    public final DyVideoActivity activity;

    public VideoPlayListener(DyVideoActivity dyVideoActivity) {
        this.activity = dyVideoActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, int duration) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onComplete() {
        // The end page is shown before the broadcast, in the same order the skip path uses.
        DyVideoActivity.shakeEndDetails(activity);
        activity.sendStateBroadcast(activity.createStateBundle(3));
    }

    @Override
    public void onError() {
        activity.sendStateBroadcast(activity.createStateBundle(-1));
    }
}
