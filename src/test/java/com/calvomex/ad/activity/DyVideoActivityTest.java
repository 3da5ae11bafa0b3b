/*
 * Drives the reward video from load to close under Robolectric. show loads an ad from an inline
 * JSON reply through AdLoaderImpl, registers a listener that appends each callback's name to
 * events, shows the ad from a plain host activity and starts the DyVideoActivity that the show
 * requested. start then gives the screen focus, a draw pass and a surface so the VideoView can
 * play, while ShadowMediaPlayer supplies the media's duration and any scheduled error. Each test
 * steps the main looper's clock and checks the countdown, the pause state, the error overlay, back
 * handling, the sound toggle and the exact order of listener events.
 */
package com.calvomex.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.ad.view.control.VoiceControllerView;
import app.player.AndroidMediaPlayer;
import app.player.VideoView;
import app.sdk.DrawableIds;
import app.sdk.ViewIds;
import app.sdk.error.AdError;
import app.sdk.loader.AdLoaderImpl;

import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.RewardVideoAd;
import com.valravan.StandinHost;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The own reward video: the loader's ad, its screen and the player, down to the reward listener. */
@RunWith(RobolectricTestRunner.class)
public class DyVideoActivityTest {
    /**
     * The shadow player looks up this URL's MediaInfo, registered in show, so the address only has
     * to match between the JSON reply and that registration.
     */
    static final String VIDEO = "http://127.0.0.1:9/v.mp4";
    /**
     * Shared by the load listener and the reward listener; the tests compare it as a whole, so its
     * order is the order of the callbacks.
     */
    final List<String> events = new CopyOnWriteArrayList<>();

    /** The listener's calls, in order. */
    public static RewardVideoAd.RewardListener record(final List<String> events) {
        // Each callback records a fixed word; onRewardVerify also records its flag, so "reward
        // true" and "reward false" can be told apart.
        return new RewardVideoAd.RewardListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onSkippedVideo() { events.add("skip"); }
            public void onVideoError() { events.add("error"); }
            public void onRewardVerify(boolean verify) { events.add("reward " + verify); }
        };
    }

    /** Starts the screen that the shown ad asked for; the host draws it and readies its surface. */
    public static DyVideoActivity start(Activity host, Intent extra) throws Exception {
        // The ad's show only asked for the screen; Robolectric records that intent instead of
        // starting it, so it is taken here and checked to target DyVideoActivity.
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(DyVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Extras such as enableBackPress are merged into the ad's own intent, which keeps whatever
        // the ad put there.
        if (extra != null) {
            intent.putExtras(extra);
        }
        ActivityController<DyVideoActivity> controller = Robolectric.buildActivity(DyVideoActivity.class, intent).setup();
        DyVideoActivity screen = controller.get();
        // Focus and a draw pass let views that wait for them go on; the bitmap is at least 1×1
        // because createBitmap throws on a zero width or height.
        controller.windowFocusChanged(true);
        View root = screen.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        VideoView player = screen.videoView.player;
        // Robolectric creates no real surface, so the texture listener is called by hand with a
        // 320×480 size, as a TextureView would call it once laid out.
        player.surface.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        return screen;
    }

    /**
     * Returns once the player reports it is playing. A failed load leaves ad[0] null and fails at
     * setRewardListener, with its "load error" recorded.
     */
    DyVideoActivity show(ShadowMediaPlayer.MediaInfo media, Intent extra) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
        // A one-element array lets the anonymous listener hand the ad out; the next lines read it
        // at once, so the load has to answer before loadRewardVideoAd returns.
        final RewardVideoAd[] ad = new RewardVideoAd[1];
        // The reply carries code 20000, a title, a description and the video URL; the title comes
        // back later on the end page.
        new AdLoaderImpl().loadRewardVideoAd(null, "{\"code\":20000,\"data\":{\"title\":\"Egg Farm\",\"description\":\"Win eggs\","
                + "\"video\":{\"url\":\"" + VIDEO + "\"}}}", new AdLoader.RewardVideoAdListener() {
            public void onError(AdError error) { events.add("load error " + error.getCode()); }
            public void onRewardVideoAdLoad(RewardVideoAd loaded) { ad[0] = loaded; }
        });
        ad[0].setRewardListener(record(events));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad[0].showRewardVideoAd(host);
        DyVideoActivity screen = start(host, extra);
        StandinHost.await(() -> screen.videoView.player.isPlaying());
        return screen;
    }

    @Test
    public void playsCountsDownPausesWithTheWindowAndEndsOnTheEndPage() throws Exception {
        // 3000 ms of media with no preparation delay.
        DyVideoActivity screen = show(new ShadowMediaPlayer.MediaInfo(3000, 0), null);
        VideoView player = screen.videoView.player;
        assertEquals(3000, player.getDuration());
        // The countdown shows whole seconds left: at the start of 3000 ms it reads 3s, and after
        // 1000 ms of idling it reads 2s.
        StandinHost.await(() -> "3s".equals(screen.voiceController.getTimeTV().getText().toString()));
        assertEquals(View.VISIBLE, screen.voiceController.getTimeTV().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        StandinHost.await(() -> "2s".equals(screen.voiceController.getTimeTV().getText().toString()));
        // Losing window focus must stop playback and leave the player in state 4; regaining focus
        // resumes it.
        screen.videoView.onWindowFocusChanged(false);
        assertFalse(player.isPlaying());
        assertEquals(4, player.playState);
        screen.videoView.onWindowFocusChanged(true);
        assertTrue(player.isPlaying());
        // 2100 ms more passes the 3000 ms end with some margin, so completion fires, the player
        // reaches state 5 and the reward is granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        StandinHost.await(() -> player.playState == 5 && events.contains("reward true"));
        assertEquals(View.VISIBLE, screen.endPageLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.closeButton.getVisibility());
        assertEquals("Egg Farm", screen.endNameView.getText().toString());
        screen.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Exactly one show, completion before the reward, and close last; no click or skip took
        // place.
        assertEquals(List.of("show", "complete", "reward true", "close"), events);
    }

    @Test
    public void anErrorShowsTheRetryOverlayAndRetryPlaysAgain() throws Exception {
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // The error fires 500 ms into playback, so idling 600 ms below is enough to reach it.
        ShadowMediaPlayer.MediaEvent error = media.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        DyVideoActivity screen = show(media, null);
        VoiceControllerView controller = screen.voiceController;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The error overlay is attached to the controller on failure and detached on retry, so its
        // parent shows whether it is on screen.
        StandinHost.await(() -> controller.errorView.getParent() == controller);
        assertEquals(-1, screen.videoView.player.playState);
        assertEquals("视频播放失败", controller.errorView.messageView.getText().toString());
        // Removing the event first keeps the retried playback from failing again at 500 ms.
        media.removeEvent(error);
        controller.errorView.statusButton.performClick();
        assertNull(controller.errorView.getParent());
        StandinHost.await(() -> screen.videoView.player.isPlaying());
        // The failure is reported once, and the retry sends no second show.
        assertEquals(List.of("show", "error"), events);
    }

    @Test
    public void backIsIgnoredUnlessTheIntentAllowsItAndThenClosesWithoutReward() throws Exception {
        DyVideoActivity screen = show(new ShadowMediaPlayer.MediaInfo(3000, 0), null);
        // Without the extra, back is swallowed and the screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Intent allow = new Intent().putExtra("enableBackPress", true);
        // A second ad and screen in the same test; events still hold the first screen's show,
        // which is why only contains checks follow.
        DyVideoActivity allowed = show(new ShadowMediaPlayer.MediaInfo(3000, 0), allow);
        allowed.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(allowed.isFinishing());
        assertTrue(events.contains("close"));
        assertFalse(events.contains("complete"));
        // Closing early gives neither completion nor any reward callback, true or false.
        assertFalse(events.stream().anyMatch(e -> e.startsWith("reward")));
    }

    @Test
    public void theVoiceButtonTogglesTheSound() throws Exception {
        DyVideoActivity screen = show(new ShadowMediaPlayer.MediaInfo(3000, 0), null);
        VideoView player = screen.videoView.player;
        // Reaches the framework MediaPlayer under AndroidMediaPlayer to read the volume that was
        // actually set.
        ShadowMediaPlayer media = shadowOf(((AndroidMediaPlayer) player.videoPlayer).mediaPlayer);
        // Playback starts muted at left volume 0. One click unmutes to 1 and shows the _0 icon;
        // the next mutes again and shows the _1 icon.
        assertEquals(0f, media.getLeftVolume(), 0);
        View voice = screen.voiceController.findViewById(ViewIds.iv_voice);
        voice.performClick();
        assertFalse(player.isMute());
        assertEquals(1f, media.getLeftVolume(), 0);
        assertEquals(DrawableIds.dy_icon_voice_normal_0, shadowOf(((ImageView) voice).getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertTrue(player.isMute());
        assertEquals(0f, media.getLeftVolume(), 0);
        assertEquals(DrawableIds.dy_icon_voice_normal_1, shadowOf(((ImageView) voice).getDrawable()).getCreatedFromResId());
    }
}
