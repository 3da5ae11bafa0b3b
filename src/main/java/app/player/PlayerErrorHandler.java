package app.player;

/**
 * LooperThread casts its ErrorListener to this type to reach user.
 */
public class PlayerErrorHandler implements LooperThread.ErrorListener {
    public final AndroidMediaPlayer user;

    public PlayerErrorHandler(AndroidMediaPlayer user) {
        this.user = user;
    }
}
