/*
 * Handles the skip button of the video activity: it stops playback, shows the end page and
 * broadcasts state 4, so the ad's listener gets onSkippedVideo and no reward.
 */
package app.ad.video.listener;

import android.view.View;

import com.calvomex.ad.activity.DyVideoActivity;

public class SkipClickListener implements View.OnClickListener {
    public final DyVideoActivity activity;

    public SkipClickListener(DyVideoActivity dyVideoActivity) {
        this.activity = dyVideoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.videoView.resetPlayer();
        DyVideoActivity.shakeEndDetails(activity);
        activity.sendStateBroadcast(activity.createStateBundle(4));
    }
}
