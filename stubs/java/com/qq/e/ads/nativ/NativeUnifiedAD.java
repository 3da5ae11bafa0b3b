/*
 * Stand-in for the GDT ad SDK's native ad loader (see com.qq.e.comm.managers.GDTADManager): loads
 * the count of ads asked for, each built from the position id and its pattern. A bound ad is
 * exposed when its container is on screen, a click on a click view is the ad's click, and a video
 * ad (pattern 2) starts when its MediaView is bound.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in's videos start when bound, whatever the policy. */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadData(final int count) {
        final GDTADManager manager = GDTADManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                int pattern = manager.patternOf(posId);
                if (pattern == 0) {
                    listener.onNoAD(manager.noAd(posId));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 1; i <= Math.max(count, 1); i++) {
                    ads.add(new Ad(posId + "/" + i, pattern));
                }
                listener.onADLoaded(ads);
            }
        }, 0);
    }

    private static class Ad implements NativeUnifiedADData {
        private final String id;
        private final int pattern;
        private NativeADEventListener eventListener;
        private NativeADMediaListener mediaListener;
        private View container;
        private boolean exposed;

        Ad(String id, int pattern) {
            this.id = id;
            this.pattern = pattern;
        }

        public String getTitle() {
            return "GDT ad " + id;
        }

        public String getDesc() {
            return "Stand-in ad " + id + " of the GDT SDK";
        }

        public String getIconUrl() {
            return "https://gdt.invalid/" + id + "/icon.png";
        }

        public String getImgUrl() {
            return getImgList().get(0);
        }

        public List<String> getImgList() {
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= (pattern == 3 ? 3 : 1); i++) {
                list.add("https://gdt.invalid/" + id + "/img" + i + ".png");
            }
            return list;
        }

        /**
         * Price, score, eCPM and picture size are fixed here for every ad, whereas the GDT SDK
         * returns the served ad's own values.
         */
        public double getAppPrice() {
            return 0;
        }

        public int getAppScore() {
            return 5;
        }

        public int getECPM() {
            return -1;
        }

        public int getVideoDuration() {
            return pattern == 2 ? (int) (GDTADManager.VIDEO_MILLIS / 1000) : 0;
        }

        public int getPictureWidth() {
            return 1280;
        }

        public int getPictureHeight() {
            return 720;
        }

        public int getAdPatternType() {
            return pattern;
        }

        public void pauseVideo() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        public void resume() {
            if (mediaListener != null) {
                mediaListener.onVideoResume();
            }
        }

        public void destroy() {
            eventListener = null;
            mediaListener = null;
        }

        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
            expose();
        }

        /**
         * context and params are ignored here, so no ad logo is added; in the GDT SDK params
         * places the ad logo inside the container.
         */
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                                 List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
            this.container = container;
            exposed = false;
            if (container.isAttachedToWindow()) {
                expose();
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        expose();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }

        /** Once a bound ad is on screen and has a listener. */
        private void expose() {
            if (!exposed && eventListener != null && container != null && container.isAttachedToWindow()) {
                exposed = true;
                eventListener.onADExposed();
            }
        }

        /**
         * Nothing plays in mediaView and option is ignored here, unlike the GDT SDK, which plays
         * the video in mediaView; only the load and start callbacks come, on the main thread.
         */
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            mediaListener = listener;
            GDTADManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (mediaListener != null) {
                        mediaListener.onVideoLoaded(getVideoDuration());
                        mediaListener.onVideoStart();
                    }
                }
            }, 0);
        }
    }
}
