/*
 * When the voice icon is tapped, toggles mute on the controller's player and swaps the icon to
 * match.
 */
package app.ad.view.control;

import android.view.View;

import app.sdk.DrawableIds;

public class VoiceClickListener implements View.OnClickListener{
    public final VoiceControllerView owner;

    public VoiceClickListener(VoiceControllerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Toggles the sound; the icon shows the state after the click.
        VoiceControllerView.getPlayer(owner).setMute(!owner.player.isMute());
        if (!owner.player.isMute()) {
            // dy_icon_voice_normal_0 is shown while sound is on, and dy_icon_voice_normal_1 while
            // muted.
            owner.voiceView.setImageResource(DrawableIds.dy_icon_voice_normal_0);
        } else {
            owner.voiceView.setImageResource(DrawableIds.dy_icon_voice_normal_1);
        }
    }
}
