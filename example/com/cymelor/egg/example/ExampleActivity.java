/*
 * Loads one ad at a time through the SDK's AdLoaderApi and plays the user's part for it. load
 * picks the loader call by kind and passes a listener. Each listener records its callbacks into
 * events through print and sets answered on the first load result or error. For an ad that loads,
 * the listener renders, adds or shows it, and taps it once it reports its exposure. frame gives
 * views that wait for a draw their first draw. tap posts a click on the deepest, last clickable
 * view, which lastClickable finds. A driver polls answered and reads events; load replaces the
 * view tree, so it has to run on the main thread.
 */
package com.cymelor.egg.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valravan.adrequest.AdLoaderApi;
import com.valravan.core.ADSdk;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.cusview.BannerAd;
import com.valravan.databean.cusview.InterActAd;
import com.valravan.error.ADError;
import com.valravan.listener.RYBannerADListener;
import com.valravan.listener.RYFullScreenADListener;
import com.valravan.listener.RYInterActionADListener;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.RYRewardADListener;
import com.valravan.listener.RYSplashADListener;
import com.valravan.listener.event.BannerEventListener;
import com.valravan.listener.event.InterActEventListener;
import com.valravan.listener.event.InterActVideoEventListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.listener.obj.FullScreenVideo;
import com.valravan.listener.obj.RewardVideo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's screen: it asks the SDK's loader for an ad of a kind at a position, prints every
 * callback, and for an ad that loads does the player's part once: shows it, then taps it.
 */
public class ExampleActivity extends Activity {
    /**
     * The container that every ad draws into. load swaps in a new one per request, and the
     * listeners read this field rather than a captured copy, so a callback that arrives late
     * reaches whichever ad space is current.
     */
    private FrameLayout adSpace;
    /** Set once a request has had its load result (success or error). */
    public volatile boolean answered;
    /** Every callback printed, as "<kind> <position> <callback>". */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first ad space. Every load removes it and adds a fresh one, so it only lasts until
        // the first request.
        adSpace = new FrameLayout(this);
        setContentView(adSpace);
    }

    private void print(String kind, String positionId, String event) {
        // For example, print("banner", "p1", "onAdClicked") stores "banner p1 onAdClicked" and
        // prints "  [banner p1] onAdClicked".
        events.add(kind + " " + positionId + " " + event);
        System.out.println("  [" + kind + " " + positionId + "] " + event);
    }

    private String error(ADError adError) {
        // Renders an error as "adError(<code>, <message>)", which the listeners pass to print as
        // the event text.
        return "adError(" + adError.getErrorCode() + ", " + adError.getErrorMessage() + ")";
    }

    /** The screen draws a frame (Robolectric draws none by itself): what an ad counts as shown. */
    private void frame() {
        // Draws the ad space and its children into a throwaway 100x100 bitmap. Only the draw pass
        // matters, so views that report their first draw, such as the own splash's observe view,
        // fire their callbacks.
        adSpace.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    /** Taps, a moment after the ad shows, the last clickable view on the screen: the ad's. */
    private void tap(final View view) {
        // Posting runs the click after the exposure callback has returned, not inside it. The
        // target is looked up only then, so views added after the exposure still count.
        view.post(new Runnable() {
            public void run() {
                View target = lastClickable(view);
                // When no view in the tree is clickable, no click happens and no click callback is
                // printed.
                if (target != null) {
                    target.performClick();
                }
            }
        });
    }

    /**
     * Depth-first search that visits children from last to first and tries each child's subtree
     * before the view itself. Example: a FrameLayout holding a clickable A, then a group B that
     * holds a clickable C. B is searched first, and C is returned before B or A is looked at.
     */
    private View lastClickable(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = lastClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // A group is returned only when none of its descendants is clickable.
        return view.isClickable() ? view : null;
    }

    public void load(final String kind, final String positionId) {
        answered = false;
        // Each ad gets a new ad space, and the screen, to itself: the last ad's views and the
        // click handlers it set on the ad space go.
        ViewGroup content = findViewById(android.R.id.content);
        // Clears the activity's content root, so the previous ad's views and their click handlers
        // no longer receive taps or draws.
        content.removeAllViews();
        adSpace = new FrameLayout(this);
        content.addView(adSpace);
        AdLoaderApi loader = ADSdk.getAdLoader();
        // The same request options go to every kind but splash: one ad per request, with a reward
        // of 10 "coins" for the kinds that use it.
        ExpSold expSold = new ExpSold.Builder().setAdCount(1).setRewardName("coins").setRewardCount(10).build();
        // Each case only starts a load and returns; results arrive later through the listener. An
        // unknown kind sets answered itself, so the driver does not wait for it.
        switch (kind) {
            case "splash":
                // Only splash is given the ad space as its container; the SDK draws the splash
                // into it.
                loader.loadSplashAD(this, adSpace, positionId, new RYSplashADListener() {
                    public void adLoadSuccess() {
                        answered = true;
                        print(kind, positionId, "adLoadSuccess");
                        // The frame is drawn right after the load succeeds, which lets the
                        // splash's first-draw exposure fire and start its tap.
                        frame();
                    }

                    public void adExposure() {
                        print(kind, positionId, "adExposure");
                        tap(adSpace);
                    }

                    public void adClicked() {
                        print(kind, positionId, "adClicked");
                    }

                    public void adTick(long skipShowTime) {
                        print(kind, positionId, "adTick(" + skipShowTime + ")");
                    }

                    public void adDismissed() {
                        print(kind, positionId, "adDismissed");
                    }

                    public void adError(ADError adError) {
                        answered = true;
                        print(kind, positionId, error(adError));
                    }
                }, 3000);
                return;
            case "native":
                loader.loadNativeAD(this, positionId, new RYNativeADListener() {
                    public void onSuccess(List<MateAd> data) {
                        answered = true;
                        StringBuilder titles = new StringBuilder();
                        for (MateAd ad : data) {
                            // Joins the titles with ", " and puts no separator before the first.
                            // Titles A and B give "onSuccess(A, B)", and an empty list gives
                            // "onSuccess()".
                            titles.append(titles.length() == 0 ? "" : ", ").append(ad.getTitle());
                        }
                        print(kind, positionId, "onSuccess(" + titles + ")");
                        for (MateAd ad : data) {
                            // The event listener is set before adRender and frame, so an exposure
                            // raised during rendering or drawing is already caught.
                            ad.setNativeAdEventListener(new NativeEventListener() {
                                public void onADExposed() {
                                    print(kind, positionId, "onADExposed");
                                    tap(adSpace);
                                }

                                public void onADClicked() {
                                    print(kind, positionId, "onADClicked");
                                }

                                public void onADError(ADError adError) {
                                    print(kind, positionId, "onADError " + error(adError));
                                }
                            });
                            TextView title = new TextView(ExampleActivity.this);
                            title.setText(ad.getTitle());
                            // the game's media view: where the ad's image or video goes
                            FrameLayout media = new FrameLayout(ExampleActivity.this);
                            media.addView(title);
                            // a template ad brings its own view
                            View express = ad.getExpressAdView();
                            // A template ad's view goes straight into the ad space. Otherwise the
                            // SDK binds the ad to the ad space together with the game's media view
                            // that holds the title.
                            if (express != null) {
                                adSpace.addView(express);
                            } else {
                                ad.bindCustomerAndMainAdView(adSpace, media);
                            }
                            ad.adRender();
                            // Every ad in the list is rendered and drawn in turn, all into the
                            // same ad space.
                            frame();
                        }
                    }

                    public void adError(ADError adError) {
                        answered = true;
                        print(kind, positionId, error(adError));
                    }
                }, expSold);
                return;
            case "banner":
                loader.loadBannerAD(this, positionId, new RYBannerADListener() {
                    public void onLoadSuccess(List<BannerAd> banners) {
                        answered = true;
                        // The message gives only the banner count.
                        print(kind, positionId, "onLoadSuccess(" + banners.size() + " banners)");
                        for (BannerAd banner : banners) {
                            banner.setBannerEventListener(new BannerEventListener() {
                                public void onAdExposure() {
                                    print(kind, positionId, "onAdExposure");
                                    tap(adSpace);
                                }

                                public void onAdClicked() {
                                    print(kind, positionId, "onAdClicked");
                                }

                                public void onAdClosed() {
                                    print(kind, positionId, "onAdClosed");
                                }

                                public void onRenderSuccess(View view) {
                                    print(kind, positionId, "onRenderSuccess");
                                }

                                public void onRenderFail(String msg, int code) {
                                    print(kind, positionId, "onRenderFail(" + code + ", " + msg + ")");
                                }
                            });
                            // Banners are only added to the ad space; unlike native, no frame is
                            // drawn here.
                            adSpace.addView(banner.getBannerView());
                        }
                    }

                    public void adError(ADError adError) {
                        answered = true;
                        print(kind, positionId, error(adError));
                    }
                }, expSold);
                return;
            case "interaction":
                loader.loadInterActionAD(this, positionId, new RYInterActionADListener() {
                    public void onSuccess(List<InterActAd> ads) {
                        answered = true;
                        print(kind, positionId, "onSuccess(" + ads.size() + " ads)");
                        for (InterActAd ad : ads) {
                            ad.setInterActEventListener(new InterActEventListener() {
                                public void onAdShow() {
                                    print(kind, positionId, "onAdShow");
                                    // The interaction ad shows itself on the activity rather than
                                    // in the ad space, so the tap searches the whole window's view
                                    // tree.
                                    tap(getWindow().getDecorView());
                                }

                                public void onAdClicked() {
                                    print(kind, positionId, "onAdClicked");
                                }

                                public void onAdDismiss() {
                                    print(kind, positionId, "onAdDismiss");
                                }

                                public void onRenderSuccess() {
                                    print(kind, positionId, "onRenderSuccess");
                                }

                                public void onRenderFail(String msg, int code) {
                                    print(kind, positionId, "onRenderFail(" + code + ", " + msg + ")");
                                }
                            });
                            ad.setInterActVideoEventListener(new InterActVideoEventListener() {
                                public void onVideoInit() {
                                    print(kind, positionId, "onVideoInit");
                                }

                                public void onVideoLoading() {
                                    print(kind, positionId, "onVideoLoading");
                                }

                                public void onVideoReady(long videoDuration) {
                                    print(kind, positionId, "onVideoReady(" + videoDuration + ")");
                                }

                                public void onVideoStart() {
                                    print(kind, positionId, "onVideoStart");
                                }

                                public void onVideoPause() {
                                    print(kind, positionId, "onVideoPause");
                                }

                                public void onVideoComplete() {
                                    print(kind, positionId, "onVideoComplete");
                                }

                                public void onVideoError(String msg, int code) {
                                    print(kind, positionId, "onVideoError(" + code + ", " + msg + ")");
                                }

                                public void onVideoPageOpen() {
                                    print(kind, positionId, "onVideoPageOpen");
                                }

                                public void onVideoPageClose() {
                                    print(kind, positionId, "onVideoPageClose");
                                }
                            });
                            // Both listeners are set before showAd, so the show and video
                            // callbacks from the start are all caught.
                            ad.showAd(ExampleActivity.this);
                        }
                    }

                    public void adError(ADError adError) {
                        answered = true;
                        print(kind, positionId, error(adError));
                    }
                }, expSold);
                return;
            case "reward":
                loader.loadRewardAD(this, positionId, new RYRewardADListener() {
                    // These fields belong to this listener, so they are fresh for each reward
                    // load. video keeps the loaded ad for the cached-callback path, and shown
                    // records whether onAdShow has come.
                    private RewardVideo video;
                    private boolean shown;

                    public void onLoadSuccess(RewardVideo rewardVideo) {
                        answered = true;
                        video = rewardVideo;
                        print(kind, positionId, "onLoadSuccess");
                        rewardVideo.setListener(new RewardVideo.RewardListener() {
                            public void onAdShow() {
                                shown = true;
                                print(kind, positionId, "onAdShow");
                                // Like the interaction ad, the reward video is searched for across
                                // the whole window's view tree.
                                tap(getWindow().getDecorView());
                            }

                            public void onAdVideoClick() {
                                print(kind, positionId, "onAdVideoClick");
                            }

                            public void onAdClose() {
                                print(kind, positionId, "onAdClose");
                            }

                            public void onVideoComplete() {
                                print(kind, positionId, "onVideoComplete");
                            }

                            public void onVideoError() {
                                print(kind, positionId, "onVideoError");
                            }

                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                print(kind, positionId, "onRewardVerify(" + rewardVerify + ", " + rewardAmount + ", " + rewardName + ")");
                            }
                        });
                        // The ad is shown as soon as it loads; if it cannot show yet, onLoadCached
                        // tries again.
                        rewardVideo.show(ExampleActivity.this);
                    }

                    public void onLoadCached() {
                        print(kind, positionId, "onLoadCached");
                        // a video that can't show before it is cached shows now
                        adSpace.post(new Runnable() {
                            public void run() {
                                if (!shown) {
                                    video.show(ExampleActivity.this);
                                }
                            }
                        });
                    }

                    public void adError(ADError adError) {
                        answered = true;
                        print(kind, positionId, error(adError));
                    }
                }, expSold);
                return;
            case "fullscreen":
                loader.loadFullScreenAD(this, positionId, new RYFullScreenADListener() {
                    public void onLoadSuccess(FullScreenVideo fullScreenVideo) {
                        answered = true;
                        print(kind, positionId, "onLoadSuccess");
                        fullScreenVideo.setFullScreenListener(new FullScreenVideo.FullListener() {
                            public void onAdShow() {
                                print(kind, positionId, "onAdShow");
                                // The full-screen ad shows on the activity, so the tap searches
                                // the whole window's view tree.
                                tap(getWindow().getDecorView());
                            }

                            public void onAdVideoBarClick() {
                                print(kind, positionId, "onAdVideoBarClick");
                            }

                            public void onAdClose() {
                                print(kind, positionId, "onAdClose");
                            }

                            public void onVideoComplete() {
                                print(kind, positionId, "onVideoComplete");
                            }

                            public void onSkippedVideo() {
                                print(kind, positionId, "onSkippedVideo");
                            }
                        });
                        // The listener is set first, so onAdShow and its tap are not missed.
                        fullScreenVideo.showFullVideo(ExampleActivity.this);
                    }

                    public void adError(ADError adError) {
                        answered = true;
                        print(kind, positionId, error(adError));
                    }
                }, expSold);
                return;
            default:
                // Prints the accepted kinds so a wrong -Dexample.ads entry is visible in the
                // output.
                print(kind, positionId, "unknown ad kind (splash, native, banner, interaction, reward, fullscreen)");
                answered = true;
        }
    }
}
