/*
 * Resets the SdkManager singleton and logs once at each level before init. It then inits with tag
 * CALVOMEX, logs again and checks the order and level of each entry.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import app.core.log.LogConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The SDK's logger: quiet by default but for reports, then as DySdkManager.initSdk sets it up. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void logsTracesAndReportsUnderItsTag() {
        SdkManager.instance = null;
        // Before init, log and trace print nothing while report does, which is why three entries
        // are expected in all.
        SdkManager.getInstance().log("hidden");
        SdkManager.getInstance().trace("hidden");
        SdkManager.getInstance().report("deeplink:app://open");

        LogConfig.Builder logBuilder = new LogConfig.Builder();
        logBuilder.setTag("CALVOMEX");
        logBuilder.setDebug(true);
        logBuilder.setEnabled(true);
        SdkManager.init(logBuilder);
        SdkManager.getInstance().log("onViewShown");
        SdkManager.getInstance().trace("progress 3/15");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CALVOMEX");
        assertEquals(3, logs.size());
        // report writes at INFO, log at DEBUG and trace at VERBOSE.
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("deeplink:app://open", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals("onViewShown", logs.get(1).msg);
        assertEquals(Log.VERBOSE, logs.get(2).type);
        assertEquals("progress 3/15", logs.get(2).msg);
    }
}
