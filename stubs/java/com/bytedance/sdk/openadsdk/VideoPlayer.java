/*
 * Stand-in for the Pangle SDK's full-screen video player (full-screen and reward video): a
 * full-screen dialog with the video and a Skip button. Shown, it plays VIDEO_MS to its end; a click
 * on the video, a skip before the end and the closing each call the matching method.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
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
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(activity);
        button.setText("Skip");
        button.setOnClickListener(v -> {
            if (!complete) skipped();
            dialog.dismiss();
        });
        box.addView(button);
        View video = TTAdManager.creative(activity, title, Color.rgb(120, 40, 140));
        video.setOnClickListener(v -> clicked());
        box.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            complete = true;
            button.setText("Close");
            completed();
        };
        dialog.setContentView(box);
        dialog.setOnShowListener(d -> {
            shown();
            handler.postDelayed(end, TTAdManager.VIDEO_MS);
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            closed();
        });
        dialog.show();
    }
}
