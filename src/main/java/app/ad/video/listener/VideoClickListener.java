package app.ad.video.listener;

import android.view.View;

import com.calvomex.ad.activity.DyVideoActivity;

public class VideoClickListener implements View.OnClickListener {
    public final DyVideoActivity activity;

    public VideoClickListener(DyVideoActivity dyVideoActivity) {
        this.activity = dyVideoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.videoView.resetPlayer();
        DyVideoActivity.shakeEndDetails(activity);
        activity.sendStateBroadcast(activity.createStateBundle(4));
    }
}
