/* Stand-in for the GDT ad SDK's MediaView (see com.qq.e.comm.managers.GDTADManager): where a native video ad plays. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
