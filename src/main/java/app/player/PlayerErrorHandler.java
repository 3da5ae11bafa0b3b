package app.player;

/**
 * LooperThread casts its ErrorListener to this type to reach player.
 */
public class PlayerErrorHandler implements LooperThread.ErrorListener {
    public final AndroidMediaPlayer player;

    public PlayerErrorHandler(AndroidMediaPlayer player) {
        this.player = player;
    }
}
