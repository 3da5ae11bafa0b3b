/*
 * Stand-in for the Pangle SDK's full-screen video player (full-screen and reward video): a Skip
 * button over the video, covering the activity's content. On screen, it plays VIDEO_MS to its end
 * (the button then reads Close); a click on the video, a skip before the end and the closing each
 * call the matching method.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

abstract class VideoPlayer {

    private boolean complete;

    abstract void shown();

    abstract void clicked();

    abstract void completed();

    abstract void skipped();

    abstract void closed();

    void play(Activity activity, String title) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.BLACK);
        box.setClickable(true);
        Runnable remove = TTAdManager.overlay(activity, box);
        Handler handler = new Handler(Looper.getMainLooper());
        Button button = new Button(activity);
        Runnable end = () -> {
            complete = true;
            button.setText("Close");
            completed();
        };
        button.setText("Skip");
        button.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            if (!complete) skipped();
            remove.run();
            closed();
        });
        box.addView(button);
        View video = TTAdManager.creative(activity, title, Color.rgb(120, 40, 140));
        video.setOnClickListener(v -> clicked());
        box.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TTAdManager.onAttached(box, () -> {
            shown();
            handler.postDelayed(end, TTAdManager.VIDEO_MS);
        });
    }
}
