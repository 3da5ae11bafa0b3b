/* Stand-in for the GDT ad SDK's native ad (see com.qq.e.comm.managers.GDTADManager and NativeUnifiedAD). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    double getAppPrice();

    int getAppScore();

    int getECPM();

    int getVideoDuration();

    int getPictureWidth();

    int getPictureHeight();

    int getAdPatternType();

    void pauseVideo();

    void resume();

    void destroy();

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);
}
