/*
 * Builds the status view, sets its message and button, clicks the button, then checks both texts,
 * the click and the message's visibility.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's error overlay inflates its layout and shows the message and the retry button. */
@RunWith(RobolectricTestRunner.class)
public class StatusViewTest {

    @Test
    public void showsMessageAndButton() {
        StatusView view = new StatusView(RuntimeEnvironment.getApplication());
        // An array, so the lambda can record the click.
        boolean[] clicked = {false};
        view.setMessage("Playback failed");
        view.setButton("Retry", v -> clicked[0] = true);
        assertEquals("Playback failed", view.messageView.getText().toString());
        assertEquals("Retry", view.statusButton.getText().toString());
        // performClick runs the listener at once, on this thread.
        view.statusButton.performClick();
        assertTrue(clicked[0]);
        assertEquals(View.VISIBLE, view.messageView.getVisibility());
    }
}
