/* Stand-in for the GDT ad SDK's NativeAdContainer (see com.qq.e.comm.managers.GDTADManager): holds the host's views of a native ad. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
