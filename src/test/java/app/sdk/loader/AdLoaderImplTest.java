package app.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.error.AdError;

import com.calvomex.ad.activity.DyWebActivity;
import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.DyNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-house loader's outcomes for each kind of reply, and what a native ad's click opens. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderImplTest {

    final List<Object> results = new ArrayList<>();

    final AdLoader.NativeAdListener listener = new AdLoader.NativeAdListener() {
        @Override
        public void onNativeAdLoad(List<DyNativeAd> ads) {
            results.add(ads);
        }

        @Override
        public void onError(AdError error) {
            results.add(error.getCode());
        }
    };

    static String ad(String data) {
        return "{\"code\":20000,\"requestId\":\"r1\",\"data\":" + data + "}";
    }

    @Test
    public void eachReplyGivesItsOutcome() {
        AdLoaderImpl loader = new AdLoaderImpl();
        loader.loadNativeAd(null, "", listener);
        loader.loadNativeAd(null, "not json", listener);
        loader.loadNativeAd(null, "{\"code\":40001,\"message\":\"no fill\"}", listener);
        loader.loadNativeAd(null, "{\"code\":20000}", listener);
        loader.loadNativeAd(null, ad("{\"expireTime\":1000,\"material\":{\"url\":\"http://h/i.png\"}}"), listener);
        loader.loadNativeAd(null, ad("{\"title\":\"no material\"}"), listener);
        assertEquals(List.of(700119, 700106, 40001, Collections.emptyList(), Collections.emptyList(), Collections.emptyList()), results);
    }

    @Test
    public void deepLinkWithNoAppOpensTheLandingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdLoaderImpl().loadNativeAd(null, ad("{\"type\":3,\"title\":\"T\",\"material\":{\"url\":\"http://h/i.png\"},"
                + "\"clickInfo\":{\"url\":\"http://h/landing\",\"deeplink\":\"noapp://open\"}}"), listener);
        DyNativeAd nativeAd = ((List<DyNativeAd>) results.get(0)).get(0);
        FrameLayout container = new FrameLayout(activity);
        View button = new View(activity);
        container.addView(button);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        nativeAd.registerView(container, List.of(button), new DyNativeAd.AdClickListener() {
            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        container.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        button.performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DyWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h/landing", started.getStringExtra("url"));
        assertEquals(List.of("show", "click"), events);
    }
}
