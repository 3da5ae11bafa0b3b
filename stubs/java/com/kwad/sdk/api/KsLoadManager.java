/*
 * Stand-in for the Kuaishou ad SDK's load manager (the SDK isn't served). Its ad data is
 * kwad/ads.properties on the class path, one position a line: "<position id>=<kind> [material]",
 * the kind being splash, native, feed, fullscreen or reward, and a native ad's material image,
 * group or video. A load builds the scene's adNum ads of its kind for the scene's position and
 * answers on the main thread, as the SDK does; a load before KsAdSDK.init, or for a position that
 * the data doesn't hold under that kind, gets onError.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class KsLoadManager {
    static final int ERROR_NOT_INIT = 1001;
    static final int ERROR_NO_AD = 1002;

    private final Properties ads = new Properties();
    private final Handler main = new Handler(Looper.getMainLooper());

    KsLoadManager() {
        try (InputStream in = KsLoadManager.class.getClassLoader().getResourceAsStream("kwad/ads.properties")) {
            if (in != null) {
                ads.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(@Nullable List<KsFeedAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        main.post(new Answer(scene, "splash") {
            @Override
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            void onLoad(String material) {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        main.post(new Answer(scene, "native") {
            @Override
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            void onLoad(String material) {
                List<KsNativeAd> list = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    list.add(new KsNativeAd(scene, i, material));
                }
                listener.onNativeAdLoad(list);
            }
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        main.post(new Answer(scene, "feed") {
            @Override
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            void onLoad(String material) {
                List<KsFeedAd> list = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    list.add(new KsFeedAd(scene, i));
                }
                listener.onFeedAdLoad(list);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        main.post(new Answer(scene, "fullscreen") {
            @Override
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            void onLoad(String material) {
                List<KsFullScreenVideoAd> list = new ArrayList<>();
                list.add(new KsFullScreenVideoAd(scene));
                listener.onFullScreenVideoAdLoad(list);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        main.post(new Answer(scene, "reward") {
            @Override
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            void onLoad(String material) {
                List<KsRewardVideoAd> list = new ArrayList<>();
                list.add(new KsRewardVideoAd(scene));
                listener.onRewardVideoAdLoad(list);
            }
        });
    }

    /** Looks the scene's position up when it runs and answers with ads of its kind or an error. */
    private abstract class Answer implements Runnable {
        private final KsScene scene;
        private final String kind;

        Answer(KsScene scene, String kind) {
            this.scene = scene;
            this.kind = kind;
        }

        abstract void onError(int code, String msg);

        abstract void onLoad(String material);

        @Override
        public void run() {
            if (KsAdSDK.config == null) {
                onError(ERROR_NOT_INIT, "SDK not initialised");
                return;
            }
            String[] entry = ads.getProperty(String.valueOf(scene.posId), "").trim().split("\\s+");
            if (!kind.equals(entry[0])) {
                onError(ERROR_NO_AD, "no " + kind + " ad for position " + scene.posId);
                return;
            }
            onLoad(entry.length > 1 ? entry[1] : "image");
        }
    }
}
