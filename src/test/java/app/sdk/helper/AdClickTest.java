/*
 * Parses one ad of type 3 that has a landing URL and a deep link, then taps it twice through
 * handleAdResult. The first tap comes with no app for the eggfarm scheme, the second with one
 * registered.
 */
package app.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.sdk.model.AdResponse;

import com.calvomex.ad.activity.DyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a tap on an own ad opens by its interaction type (SdkHelper.handleAdResult). */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {

    @Test
    public void aDeepLinkOpensItsAppElseTheLandingPage() {
        Application app = RuntimeEnvironment.getApplication();
        AdResponse ad = JsonBeanParser.parseObject(AdResponse.class, "{\"code\":20000,\"data\":{\"type\":3,"
                + "\"clickInfo\":{\"url\":\"http://127.0.0.1/landing\",\"deeplink\":\"eggfarm://open\"}}}");

        // No activity handles the eggfarm scheme yet, so the landing URL opens in DyWebActivity
        // under the "url" extra.
        SdkHelper.handleAdResult(ad, app, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DyWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/landing", opened.getStringExtra("url"));

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("eggfarm");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName farm = new ComponentName("com.example.eggfarm", "com.example.eggfarm.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(farm);
        // Registers an activity whose filter accepts VIEW intents for the eggfarm scheme in the
        // default category, which lets the deep link resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(farm, filter);
        SdkHelper.handleAdResult(ad, app, null);
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The same ad now opens its deep link. getNextStartedActivity hands out intents in order,
        // and the first one was already taken.
        assertEquals("eggfarm://open", opened.getDataString());
    }
}
