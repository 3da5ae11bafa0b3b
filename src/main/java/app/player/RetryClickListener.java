package app.player;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final VideoControllerView owner;

    public RetryClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Removes the error overlay first, then plays the video again from the start.
        owner.removeErrorView();
        owner.player.start();
    }
}
