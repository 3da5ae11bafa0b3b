/*
 * One test plays the SDK's own reward video at position 4005 from load to close. loadRewardAD
 * yields a RewardVideo, show opens DyVideoActivity, and the player runs to the end so the reward
 * is verified. The end-screen details button then opens DyWebActivity, and the close button ends
 * the ad. Listener calls go into events in order, and the server's impression and click hits are
 * awaited at the end; the server is started inside the test and stopped in tearDown.
 */
package com.valravan.ryad.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.calvomex.ad.activity.DyVideoActivity;
import com.calvomex.ad.activity.DyVideoActivityTest;
import com.calvomex.ad.activity.DyWebActivity;
import com.valravan.StandinHost;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.error.ADError;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.ownassist.data.AdConfigManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.AdServer;

/** An own reward video from the valravan loader through the ryad plugin, played to its reward. */
@RunWith(RobolectricTestRunner.class)
public class RyadRewardTest {
    AdServer server;
    final List<String> events = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        StandinHost.stop(server);
    }

    @Test
    public void rewardVideoPlaysToItsReward() throws Exception {
        server = StandinHost.start();
        ADSdk.init((Application) RuntimeEnvironment.getApplication(), "standin", "standin-app", null, false);
        // The load below needs the config fetched during init.
        StandinHost.await(() -> AdConfigManager.config != null);
        // The host has the video's media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/t/ryad/video.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand the loaded video back to the test.
        final RewardVideo[] video = new RewardVideo[1];
        ADSdk.getAdLoader().loadRewardAD(activity, "4005", new RYRewardADListener() {
            public void onLoadSuccess(RewardVideo rewardVideo) { video[0] = rewardVideo; }
            public void onLoadCached() { }
            public void adError(ADError adError) { events.add("error " + adError.getErrorCode()); }
        }, new ExpSold.Builder().setAdCount(1).setRewardName("coins").setRewardCount(10).build());
        StandinHost.await(() -> video[0] != null || !events.isEmpty());
        // If an error arrived instead, video[0] is still null and the test fails here.
        video[0].setListener(new RewardVideo.RewardListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdVideoClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError() { events.add("error"); }
            public void onRewardVerify(boolean verify, int amount, String name) { events.add("reward " + verify + " " + amount + " " + name); }
        });
        video[0].show(activity);
        // DyVideoActivityTest.start gives the DyVideoActivity that the test then drives.
        DyVideoActivity screen = DyVideoActivityTest.start(activity, null);
        // Playback starts asynchronously, so the clock is moved forward only once the player is
        // running.
        StandinHost.await(() -> screen.videoView.player.isPlaying());
        // 2100 ms is past the 2000 ms duration given in the media info, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        StandinHost.await(() -> events.stream().anyMatch(e -> e.startsWith("reward ")));
        // The details button on the end screen counts as the click and opens the landing page.
        screen.endDetailsButton.performClick();
        StandinHost.await(() -> events.contains("click"));
        assertEquals(DyWebActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        screen.closeButton.performClick();
        // Close ends the ad; the impression and click reports are awaited along with it.
        StandinHost.await(() -> events.contains("close") && server.received("/t/imp/ry-4005").size() == 1
                && server.received("/t/clk/ry-4005").size() == 1);
        assertEquals(List.of("show", "complete", "reward true 10 coins", "click", "close"), events);
    }
}
