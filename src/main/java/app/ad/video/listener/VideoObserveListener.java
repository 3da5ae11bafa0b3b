/*
 * When the observed view is shown, asks the video activity to build a state bundle with state
 * value 1 and broadcast it. This ties exposure detection to the activity's state broadcast.
 */
package app.ad.video.listener;

import com.calvomex.ad.activity.DyVideoActivity;
import com.calvomex.ad.view.DyAdObserveView;

public class VideoObserveListener implements DyAdObserveView.VisibilityListener {
    public final DyVideoActivity activity;

    public VideoObserveListener(DyVideoActivity dyVideoActivity) {
        this.activity = dyVideoActivity;
    }

    @Override
    public void onViewShown() {
        activity.sendStateBroadcast(activity.createStateBundle(1));
    }
}
