/*
 * Feeds loadNativeAd six raw replies and loadSplashAd one, recording for each either the error
 * code or the ad list passed to the listener.
 */
package app.sdk.loader;

import static org.junit.Assert.assertEquals;

import app.sdk.error.AdError;

import com.calvomex.ad.export.AdLoader;
import com.calvomex.ad.export.DyNativeAd;
import com.calvomex.ad.export.FullScreenAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-house loader's outcome for each kind of reply. */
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

    /**
     * Wraps data in a success envelope with code 20000 and request id r1.
     */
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
        // In call order: empty text gives 700119, bad JSON 700106, and the server code 40001
        // passes through. A success with no data, an ad with expireTime 1000 and an ad with no
        // material each give an empty list. The fixed order shows that the callbacks ran
        // synchronously.
        assertEquals(List.of(700119, 700106, 40001, Collections.emptyList(), Collections.emptyList(), Collections.emptyList()), results);
        // A splash with no data is an error of its own (no ads), not an empty result.
        loader.loadSplashAd(null, null, "{\"code\":20000}", null, new AdLoader.SplashListener() {
            public void onError(AdError error) { results.add(error.getCode()); }
            public void onSplashAdLoad(FullScreenAd ad) { results.add(ad); }
            public void onTimeout() { results.add("timeout"); }
        }, 5000);
        // Index 6 follows the six native results; a splash reply with no data gives 700115.
        assertEquals(700115, results.get(6));
    }
}
