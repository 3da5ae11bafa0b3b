/*
 * Ties one ad response to the video activity and back. showRewardVideoAd registers this object as
 * a local receiver and then launches the activity with the response in the "respAd" extra. Each
 * state broadcast the activity sends is turned into impression tracking, click handling and
 * listener calls. The listener can be set at any point before a broadcast arrives.
 */
package app.ad.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.core.track.Tracker;
import app.sdk.helper.SdkHelper;
import app.sdk.model.AdResponse;

import com.calvomex.ad.activity.DyVideoActivity;
import com.calvomex.ad.export.RewardVideoAd;

/**
 * The own reward video: shown in DyVideoActivity, whose "com.dy.video.action" broadcasts (state
 * 1 shown, 2 close, 3 complete, 4 skip, 5 click, -1 error) become the listener's calls. A
 * completed video earns the reward.
 */
public class RewardVideoAdImpl extends BroadcastReceiver implements RewardVideoAd {
    public final AdResponse adResponse;
    public RewardListener listener;
    /**
     * Set by showRewardVideoAd to the application context, not the activity, and handed to
     * SdkHelper on a click.
     */
    public Context context;

    public RewardVideoAdImpl(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        this.listener = rewardListener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        context = activity.getApplicationContext();
        // Registered before the activity starts, so its first broadcast (state 1) is not missed;
        // the registration lasts until a state-2 broadcast.
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, new IntentFilter("com.dy.video.action"));
        Intent intent = new Intent(activity, DyVideoActivity.class);
        intent.putExtra("respAd", adResponse);
        activity.startActivity(intent);
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // A broadcast with no state reads as 0, which matches no branch below and calls nothing.
        int state = intent.getIntExtra("state", 0);
        // The rest of this call still runs after unregistering, so onAdClose is still delivered.
        if (state == 2) {
            LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(this);
        }
        // Tracking and click handling run before the listener check, so they happen even when no
        // listener is set.
        if (state == 1) {
            Tracker tracker = adResponse.getData().getTracker();
            if (tracker != null) {
                tracker.report(tracker.impression);
            }
        } else if (state == 5) {
            SdkHelper.handleAdResult(adResponse, context, null);
        }
        if (listener == null) {
            return;
        }
        switch (state) {
            case 1:
                listener.onAdShow();
                break;
            case 2:
                listener.onAdClose();
                break;
            case 3:
                listener.onVideoComplete();
                // Only completion grants the reward; a skip (state 4) never reaches
                // onRewardVerify.
                listener.onRewardVerify(true);
                break;
            case 4:
                listener.onSkippedVideo();
                break;
            case 5:
                listener.onAdClick();
                break;
            case -1:
                listener.onVideoError();
                break;
        }
    }
}
