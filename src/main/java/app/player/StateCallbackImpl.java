/*
 * Holds the owning VideoView and declares no callback methods of its own.
 */
package app.player;

public class StateCallbackImpl implements VideoView.StateCallback {
    public final VideoView owner;

    public StateCallbackImpl(VideoView owner) {
        this.owner = owner;
    }
}
