/*
 * Runs DownService as an ad's download click would start it, against a local FileServer that holds
 * a random 300,000-byte APK. Each test sends download or statustype intents through start, which
 * runs onStartCommand and then the main looper, and uses waitFor while the engine's worker threads
 * fetch the file. Results are read back from the service's idMap (URL key to task id) and taskMap
 * (task id to notification info), from each notification's RemoteViews inflated into a frame, from
 * the task status SdkHelper reports and from the activities Robolectric records as started. Files
 * are named by the MD5 hex of their URL plus ".apk".
 */
package com.calvomex.downloader.notify.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.download.DownloadConfig;
import app.download.Status;
import app.download.core.DownloadEngine;
import app.download.core.TaskManager;
import app.download.engine.notify.DownloadNotifyInfo;
import app.download.info.ResourceInfo;
import app.sdk.ViewIds;
import app.sdk.helper.SdkHelper;

import com.calvomex.downloader.activity.TempActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.FileServer;

/** DownService as an ad's download click starts it: download, notification, install or open. */
@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {
    private static final String PKG = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled from a fixed seed in setUp, so the content is the same on every run and any
     * truncation or mix-up shows in the byte comparison.
     */
    private final byte[] apk = new byte[300_000];
    private FileServer server;
    private ServiceController<DownService> controller;
    private DownService service;

    @Before
    public void setUp() throws Exception {
        // The engine as DySdkManager.initSdk starts it.
        DownloadConfig.Builder builder = new DownloadConfig.Builder();
        // Needed by followsARedirect.
        builder.allowRedirect = true;
        DownloadEngine.instance.init(app, new DownloadConfig(builder, null));
        TaskManager.start();
        // FileProvider keeps each authority's roots for the process; each test has its own data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        new Random(7).nextBytes(apk);
        server = new FileServer();
        server.files.put("/game.apk", apk);
        // Only create runs here; each test drives onStartCommand itself through start.
        controller = Robolectric.buildService(DownService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        controller.destroy();
    }

    @Test
    public void downloadsShowsProgressAndInstalls() throws Exception {
        String url = server.url("/game.apk");
        start(download(url));
        // The install intent is the first activity started; waiting for it also waits for the
        // download to finish.
        Intent install = waitForActivity();
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through the app's FileProvider authority rather than
        // as a plain file path.
        assertEquals("com.cymelor.egg.RyFileProvider", install.getData().getAuthority());
        DownloadNotifyInfo info = info(url);
        assertEquals(key(url) + ".apk", text(info, ViewIds.tv_name));
        assertEquals("下载完成", text(info, ViewIds.tv_message));
        // Progress reads full size over full size, both formatted by the service itself, so the
        // check does not depend on the format.
        assertEquals(service.formatSize(apk.length) + "/" + service.formatSize(apk.length), text(info, ViewIds.ry_load_progress_size));
        assertEquals(Status.COMPLETED, SdkHelper.getTaskStatus(service.idMap.get(key(url))));
    }

    @Test
    public void fileAlreadyDownloadedOpensTheAppOrInstallsAtOnce() throws Exception {
        // The server holds nothing at this path, so only the file already on disk can satisfy the
        // checks; the URL only fixes the file name.
        String url = server.url("/none-served.apk");
        File file = apkFile(url);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        // Not installed: the installer at once, with no download.
        start(download(url));
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // No task id was recorded for the URL, so no download began.
        assertFalse(service.idMap.containsKey(key(url)));
        // Installed: TempActivity, which launches the app and finishes.
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        start(download(url));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TempActivity.class.getName(), open.getComponent().getClassName());
        // TempActivity gets the package name and, once created, starts that package's launcher
        // activity and finishes.
        assertEquals(PKG, open.getStringExtra("openApkName"));
        Activity temp = Robolectric.buildActivity(TempActivity.class, open).create().get();
        assertEquals(main, shadowOf(temp).getNextStartedActivity().getComponent());
        assertTrue(temp.isFinishing());
    }

    @Test
    public void pausesAndResumesFromTheButtonAndASecondClick() throws Exception {
        // A delay on the server keeps the transfer slow enough to catch it running.
        server.delayMs = 20;
        String url = server.url("/game.apk");
        start(download(url));
        // Waits until the URL has a task id and that task has a notification entry.
        waitFor(() -> service.idMap.containsKey(key(url)) && service.taskMap.get(service.idMap.get(key(url))) != null);
        int id = service.idMap.get(key(url));
        assertEquals(Status.RUNNING, SdkHelper.getTaskStatus(id));
        // The notification's button: pause.
        start(new Intent(app, DownService.class).setAction("statustype").putExtra("downloadId", id));
        assertEquals(Status.PAUSED, SdkHelper.getTaskStatus(id));
        DownloadNotifyInfo info = info(url);
        assertEquals("暂停中...", text(info, ViewIds.tv_message));
        assertEquals("下载", text(info, ViewIds.ry_load_action));
        // Partial data goes to the temp path built from the same file name.
        File temp = new File(SdkHelper.buildTempPath(service.downloadDir, key(url) + ".apk"));
        // After the pause, the temp file's length is sampled twice 200 ms apart. Equal lengths
        // show the transfer really stopped, and a length between 0 and the full size shows it
        // stopped part-way with the data kept for resuming.
        Thread.sleep(300);
        long kept = temp.length();
        Thread.sleep(200);
        assertEquals(kept, temp.length());
        assertTrue(kept > 0 && kept < apk.length);
        // A second click on the ad: resume from where it stopped.
        server.delayMs = 0;
        start(download(url));
        waitForActivity();
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
        // The id after the paused task's is unknown to SdkHelper, so the second click resumed the
        // paused task instead of adding one.
        assertEquals(Status.UNKNOWN, SdkHelper.getTaskStatus(id + 1));
    }

    @Test
    public void eachNotificationsButtonPausesItsOwnDownload() throws Exception {
        server.delayMs = 20;
        server.files.put("/other.apk", apk);
        String first = server.url("/game.apk"), second = server.url("/other.apk");
        start(download(first));
        waitFor(() -> info(first) != null);
        start(download(second));
        waitFor(() -> info(second) != null);
        // The first download's button, tapped after the second one's notification was shown.
        info(first).remoteViews.apply(app, new FrameLayout(app)).findViewById(ViewIds.ry_load_action).performClick();
        start(shadowOf(app).getNextStartedService());
        assertEquals(Status.PAUSED, SdkHelper.getTaskStatus(service.idMap.get(key(first))));
        assertEquals(Status.RUNNING, SdkHelper.getTaskStatus(service.idMap.get(key(second))));
    }

    @Test
    public void refusedConnectionAndNotFoundShowAsFailed() throws Exception {
        // A port that is bound and released at once, so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Two ways to fail: a refused connection, and the live server asked for a path it does not
        // hold.
        for (String url : new String[] {"http://127.0.0.1:" + closedPort + "/game.apk", server.url("/missing.apk")}) {
            start(download(url));
            waitFor(() -> info(url) != null && "下载失败".equals(text(info(url), ViewIds.tv_message)));
            assertEquals("重试", text(info(url), ViewIds.ry_load_action));
            assertEquals(Status.FAILED, SdkHelper.getTaskStatus(service.idMap.get(key(url))));
            // A failed download leaves no file under the final name.
            assertFalse(apkFile(url).exists());
        }
    }

    @Test
    public void followsARedirect() throws Exception {
        // The file name still comes from the requested URL, not from the address it is redirected
        // to.
        String url = server.url("/redirect/game.apk");
        start(download(url));
        waitForActivity();
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
    }

    /** The intent an ad's download click sends (AdData.download). */
    private Intent download(String url) {
        // packageName is what lets the service tell whether the app is already installed and open
        // it instead of downloading.
        ResourceInfo bean = new ResourceInfo();
        bean.url = url;
        bean.packageName = PKG;
        return new Intent(app, DownService.class).setAction("download").putExtra("downLoadBean", bean);
    }

    private void start(Intent intent) {
        // startCommand with flags 0 and startId 1 runs onStartCommand; idling the main looper then
        // runs whatever it posted.
        controller.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent waitForActivity() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in an array
        // for the caller.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls every 10 ms for up to 10 s, running the main looper each time so that posted
        // notification updates land while the worker threads make progress.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private DownloadNotifyInfo info(String url) {
        Integer id = service.idMap.get(key(url));
        // Null until the service has given the URL a task id, which lets waitFor poll on it.
        return id == null ? null : service.taskMap.get(id);
    }

    private String text(DownloadNotifyInfo info, int viewId) {
        // Inflates a fresh copy every time, so the text reflects the RemoteViews the service holds
        // now.
        View view = info.remoteViews.apply(app, new FrameLayout(app));
        TextView text = view.findViewById(viewId);
        assertNotNull(text);
        return text.getText().toString();
    }

    private File apkFile(String url) {
        return new File(service.downloadDir, key(url) + ".apk");
    }

    private static String key(String url) {
        try {
            // The MD5 of the URL's bytes as 32 lowercase hex digits. Signum 1 keeps the BigInteger
            // positive, and %032x puts back the leading zeros it drops, so a digest that starts
            // with byte 0x0a still begins "0a".
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
