package app.ad.view.control;

import android.view.View;

import app.sdk.DrawableRes;

public class VoiceClickListener implements View.OnClickListener{
    public final VoiceControllerView owner;

    public VoiceClickListener(VoiceControllerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The icon is chosen from isPlaying() as read after stop() returns, not from the state
        // before the click.
        VoiceControllerView.getController(owner).stop();
        if (owner.player.isPlaying()) {
            owner.voiceView.setImageResource(DrawableRes.dy_icon_voice_normal_0);
        } else {
            owner.voiceView.setImageResource(DrawableRes.dy_icon_voice_normal_1);
        }
    }
}
