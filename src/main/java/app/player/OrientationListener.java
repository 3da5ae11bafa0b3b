/*
 * Maps device tilt angles to screen orientation changes on the owning VideoView. It does nothing
 * until the view has a container whose context resolves to an Activity.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;
import app.sdk.helper.SdkHelper;

public class OrientationListener extends OrientationEventListener {
    public final VideoView owner;

    public OrientationListener(VideoView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        FrameLayout container = owner.container;
        if (container == null) {
            return;
        }
        Activity activity = SdkHelper.getActivity(container.getContext());
        if (activity == null) {
            return;
        }
        // Only three angle bands act: 340 and up selects portrait, 260–280 landscape, and 70–90
        // reverse landscape. Any other angle, such as 300 or 10, leaves the orientation unchanged,
        // so small tilts near a band edge do not flip the screen back and forth.
        if (orientation >= 340) {
            owner.setPortrait(activity);
        } else if (orientation >= 260 && orientation <= 280) {
            owner.setLandscape(activity);
        } else if (orientation >= 70 && orientation <= 90) {
            owner.setReverseLandscape(activity);
        }
    }
}
