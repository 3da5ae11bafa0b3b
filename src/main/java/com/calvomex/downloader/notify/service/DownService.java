/*
 * Runs APK downloads as a started service and mirrors each one in a custom notification with a
 * pause button. A "download" intent hashes the URL into a file key: an existing file is launched
 * or installed, a key already in idMap toggles its task between running and paused, and a new key
 * builds a DownloadTask, registers it with TaskManager and submits it to the shared thread pool.
 * The task's callbacks receive this service and a shared DownloadNotifyInfo, and the public update
 * methods redraw that info's notification. idMap links file keys to task ids and taskMap links
 * task ids to notification state, which "statustype" intents from the notification button use to
 * pause, resume or dismiss.
 */
package com.calvomex.downloader.notify.service;

import app.sdk.helper.SdkHelper;
import app.download.Status;
import app.download.executor.ExecutorSupplierHolder;
import app.download.engine.manager.DownloadRunnable;
import app.download.core.TaskManager;
import app.download.info.ResourceInfo;
import app.download.engine.notify.DownloadNotifyInfo;
import app.download.engine.notify.callback.NotificationIconCallback;
import app.download.engine.notify.callback.CompleteCallback;
import app.download.engine.notify.callback.ProgressCallback;
import app.download.engine.notify.callback.StatusCallback;
import app.download.engine.notify.callback.TaskListener;
import app.download.engine.task.DownloadRequest;
import app.download.engine.task.DownloadTask;
import app.image.loader.ImageLoader;
import app.sdk.LayoutIds;
import app.sdk.MipmapIds;
import app.sdk.StringIds;
import app.sdk.ViewIds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.calvomex.downloader.activity.TempActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络资源下载服务
 */
public class DownService extends Service {

    public boolean serviceAlive = true;
    /**
     * Notification state per task id, filled by showNotification and read when a notification
     * button sends a "statustype" intent.
     */
    public Map<Integer, DownloadNotifyInfo> taskMap;
    /**
     * File key (hex MD5 of the URL) to task id; an entry means a task was already started for that
     * URL, so a repeated "download" intent toggles it instead of starting a second one.
     */
    public ConcurrentHashMap<String, Integer> idMap;
    /**
     * Set once in onCreate; every APK is written to and looked up here as "<fileKey>.apk".
     */
    public String downloadDir;
    /**
     * Bound to the main looper; onDestroy drops its pending callbacks and messages.
     */
    public Handler mainHandler;
    /**
     * Static and assigned only in showNotification, so the update methods and
     * createNotificationChannel need showNotification to have run first.
     */
    public static NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Prefers the first app-specific external files directory when external storage is
        // mounted, otherwise the internal files directory; either way a "RyDownload" subfolder is
        // used.
        downloadDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? ContextCompat.getExternalFilesDirs(getApplicationContext(), null)[0].getAbsolutePath()
                + File.separator + "RyDownload"
                : getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "RyDownload";

        Log.e("DIR", "文件下载地址：" + downloadDir);

        mainHandler = new Handler(Looper.getMainLooper());
        taskMap = new HashMap<>();
        idMap = new ConcurrentHashMap<>();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system can redeliver a null intent when it restarts the service; that case falls
        // through to the default return.
        if (intent != null) {

            String action = intent.getAction();

            if (!TextUtils.isEmpty(action)) {

                switch (action) {

                    case "download":

                        ResourceInfo bean = (ResourceInfo) intent.getSerializableExtra("downLoadBean");

                        if (bean != null) {

                            String fileKey = null;

                            String downUrl = bean.getUrl();

                            if (downUrl != null) {

                                try {

                                    // fileKey becomes the 32-character lowercase hex MD5 of the
                                    // URL bytes, so the same URL always maps to the same file name
                                    // and idMap entry.
                                    final MessageDigest digest = MessageDigest.getInstance("MD5");

                                    final byte[] hash = digest.digest(downUrl.getBytes());

                                    final StringBuilder hex = new StringBuilder();

                                    for (byte b : hash) {

                                        // Masking turns the signed byte into 0..255, e.g. byte -1
                                        // becomes 255 and prints "ff"; a value below 0x10 such as
                                        // 10 gets a leading zero, "0a", so each byte adds exactly
                                        // two characters.
                                        final int i = b & 0xFF;

                                        final String s = Integer.toHexString(i);

                                        if (i < 0x10) hex.append('0');

                                        hex.append(s);

                                    }

                                    fileKey = hex.toString();

                                } catch (NoSuchAlgorithmException e) {

                                    e.printStackTrace();

                                }

                            }





                            // An existing "<fileKey>.apk" is taken as a finished download, so the
                            // flow skips straight to launching or installing.
                            final File file = new File(downloadDir, fileKey + ".apk");

                            if (file.exists()) {

                                Log.e("FILE", "文件已下载完成 直接调用安装逻辑");

                                openApk(bean.getPackageName(),fileKey);

                            } else {
                                // A known key means this URL already has a task, and the same
                                // "download" intent acts as a pause/resume toggle; states other
                                // than running or paused are left alone.
                                if (idMap.containsKey(fileKey)) {

                                    int downloadId = idMap.get(fileKey);

                                    if(Status.RUNNING==SdkHelper.getTaskStatus(downloadId)){

                                        //应该暂停
                                        SdkHelper.pauseTask(downloadId);

                                    }else  if(Status.PAUSED==SdkHelper.getTaskStatus(downloadId)){

                                        //应该是下载
                                        SdkHelper.queueTask(downloadId);

                                    }

                                } else {

                                    //定义数据
                                    String urlPath = bean.getUrl();
                                    String apkName = fileKey;
                                    String linkedMd5 = bean.linkedMd5;
                                    String urlIndex = bean.urlIndex;
                                    String packageName = bean.getPackageName();

                                    DownloadNotifyInfo downloadInfo = new DownloadNotifyInfo();
                                    // Writes under the same "<fileKey>.apk" name that the exists
                                    // check above and openApk look for.
                                    DownloadRequest request = new DownloadRequest(urlPath, downloadDir, apkName + ".apk");
                                    DownloadTask task = new DownloadTask(request);
                                    // All four callbacks share downloadInfo, so status, progress,
                                    // completion and listener events all work on one notification
                                    // state.
                                    task.statusCallback = new StatusCallback(this);
                                    task.progressCallback = new ProgressCallback(this, downloadInfo);
                                    task.completeCallback = new CompleteCallback(this, downloadInfo, packageName);
                                    task.taskListener = new TaskListener(this, downloadInfo, fileKey, linkedMd5, urlIndex);

                                    // 任务 id 取自 url、目录和文件名拼接后的 MD5
                                    String idSource = task.url + File.separator + task.dirPath + File.separator + task.fileName;
                                    byte[] idHash;
                                    try {
                                        // Hashing url, dirPath and fileName joined by the
                                        // separator means the same URL saved to the same path
                                        // always gets the same id.
                                        idHash = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
                                    } catch (NoSuchAlgorithmException e) {
                                        throw new RuntimeException("NoSuchAlgorithmException", e);
                                    } catch (UnsupportedEncodingException e) {
                                        throw new RuntimeException("UnsupportedEncodingException", e);
                                    }
                                    StringBuilder idHex = new StringBuilder(idHash.length * 2);
                                    for (byte b : idHash) {
                                        int i = b & 0xFF;
                                        if (i < 0x10) idHex.append("0");
                                        idHex.append(Integer.toHexString(i));
                                    }
                                    // The id is the String hashCode of the 32-character hex
                                    // digest: a fixed int for a given source, possibly negative.
                                    task.taskId = idHex.toString().hashCode();

                                    TaskManager manager = TaskManager.getInstance();
                                    // Order matters: the task is registered under its id, marked
                                    // QUEUED and given the next serial id before DownloadRunnable
                                    // is handed to the pool.
                                    manager.tasks.put(task.taskId, task);
                                    task.status = Status.QUEUED;
                                    task.serialId = manager.idGenerator.incrementAndGet();

                                    ExecutorSupplierHolder.getInstance().executorSupplier.getThreadPool().submit(
                                        new DownloadRunnable(task));

                                    // Recording the id sends later intents for this URL into the
                                    // toggle branch above.
                                    idMap.put(fileKey, task.taskId);



                                }

                            }

                        }

                        break;

                    case "statustype":

                        /*
                         * 监听通知栏点击，处理暂停逻辑
                         */

                        int downloadId = intent.getIntExtra("downloadId",0);

                        if(downloadId!=0){
                            if(downloadId==0){
                                return super.onStartCommand(intent,flags,startId);
                            }

                            // Found by the id that showNotification stored; each branch edits this
                            // info's RemoteViews and re-posts the same Notification under its
                            // notificationId, so the label and message change in place.
                            DownloadNotifyInfo downloadInfo = taskMap.get(downloadId);

                            if(Status.RUNNING==SdkHelper.getTaskStatus(downloadId)){

                                //应该暂停
                                SdkHelper.pauseTask(downloadId);

                                downloadInfo.remoteViews.setTextViewText(ViewIds.ry_load_action, "下载");
                                downloadInfo.remoteViews.setTextViewText(ViewIds.tv_message, "暂停中...");
                                notificationManager.notify(downloadInfo.notificationId,downloadInfo.notification);


                            }else  if(Status.PAUSED==SdkHelper.getTaskStatus(downloadId)){

                                SdkHelper.queueTask(downloadId);

                                downloadInfo.remoteViews.setTextViewText(ViewIds.ry_load_action, "暂停");
                                downloadInfo.remoteViews.setTextViewText(ViewIds.tv_message, "下载中...");
                                notificationManager.notify(downloadInfo.notificationId,downloadInfo.notification);

                            }else if(Status.COMPLETED==SdkHelper.getTaskStatus(downloadId)){

                                // A completed task's notification is removed rather than updated.
                                notificationManager.cancel(downloadInfo.notificationId);

                            }

                        }

                        break;

                }

            }

        }

        // Every path, including the early return above, ends with the default start mode of
        // Service.
        return super.onStartCommand(intent, flags, startId);

    }



    /**
     * Launches the app through TempActivity when packageName is installed; otherwise asks the
     * system to open downloadDir/<apkName>.apk as a package archive, and does nothing if that file
     * is absent.
     */
    public void openApk(String packageName, String apkName) {

        //如果原程序没被删除，直接启动原程序
        if(!TextUtils.isEmpty(packageName) ){

            if (isPackageExisted(packageName)) {

                Intent intent = new Intent(this, TempActivity.class);
                // NEW_TASK is needed because the activity is started from a service context, not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("openApkName",packageName);
                startActivity(intent);
                return;
            }
        }
        if(TextUtils.isEmpty(downloadDir)){return;}
        File file = new File(downloadDir,apkName+".apk");
         if(!file.exists()){
            return;
         }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The content URI uses authority "<app package>.RyFileProvider", which must match a
        // declared FileProvider; the read grant lets the installer open the file.
        Uri uri=FileProvider.getUriForFile(this,getPackageName()+".RyFileProvider",file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);

    }


    /**
     * 判断应用是否已安装
     * @param pkgName 包名
     */
    public boolean isPackageExisted(String pkgName) {

        // Starts true and becomes false for a null or empty name, an empty installed list, or when
        // no entry of getInstalledPackages(0) has an equal packageName; the loop scans the whole
        // list.
        boolean isExisted = true;

        if (pkgName == null || pkgName.isEmpty()) {

            isExisted = false;

        } else {

            PackageManager pkgManager = getPackageManager();

            List<PackageInfo> pkgList = pkgManager.getInstalledPackages(0);

            if (pkgList == null || pkgList.isEmpty()) {

                isExisted = false;

            } else {

                boolean have = false;

                for (int i = 0; i < pkgList.size(); i++) {

                    if (pkgName.equals(pkgList.get(i).packageName)) {

                        have = true;

                    }

                }

                if (!have) {

                    isExisted = have;

                }

            }


        }

        return isExisted;

    }

    @Override
    public void onDestroy() {
        // Clears pending handler work, both maps and every posted notification, so no ongoing
        // notification outlives the service.
        if(mainHandler!=null){

            mainHandler.removeCallbacksAndMessages(null);
            mainHandler=null;

        }
        if(taskMap!=null){
            taskMap.clear();
        }
        if(idMap!=null){
            idMap.clear();
        }
        if(notificationManager!=null){
            notificationManager.cancelAll();
        }
        super.onDestroy();
    }

    //显示通知栏
    public void showNotification(Context context, String fileName,DownloadNotifyInfo info) {

        // Assigns the shared static manager; a channel is created only on Android O and later,
        // where notifications require one.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            createNotificationChannel(info.channelId);

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, info.channelId);
        // Ongoing plus FLAG_NO_CLEAR below stop the user from swiping the notification away; only
        // the cancel calls in this class remove it.
        builder.setOngoing(true);
        builder.setSmallIcon(MipmapIds.ic_launcher);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.notification);
        // Maximum 100 matches the percentage that updateProgress computes.
        remoteViews.setProgressBar(ViewIds.ry_load_progress, 100, 0, false);
        remoteViews.setTextViewText(ViewIds.tv_message, "下载中...");
        remoteViews.setTextViewText(ViewIds.ry_load_action, "暂停");
        remoteViews.setTextViewText(ViewIds.tv_name, fileName);
        remoteViews.setImageViewResource(ViewIds.ry_laod_icon, MipmapIds.ic_launcher);

        builder.setContent(remoteViews);
        builder.setTicker("开始下载...");

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;

        Intent intent = new Intent(this, DownService.class);
        intent.setAction("statustype");
        // The button sends a "statustype" intent back here with the task id from idMap; using
        // notificationId as request code keeps each notification's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT refreshes the extra if one already exists.
        intent.putExtra("downloadId",idMap.get(info.fileKey));
        PendingIntent pendingIntent = PendingIntent.getService(context, info.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(ViewIds.ry_load_action, pendingIntent);

        // Keeping the views and built Notification on info lets the update methods edit and
        // re-post them without rebuilding.
        info.remoteViews = remoteViews;
        info.notification = notification;

        // Keyed by the same id the button sends, so the "statustype" branch can find this info.
        taskMap.put(idMap.get(info.fileKey), info);
        // The icon is loaded only when an image URL is given; NotificationIconCallback receives
        // the service and info, and ic_launcher is the fallback on error.
        if (!TextUtils.isEmpty(info.imageUrl)) {
            ImageLoader loader = new ImageLoader(DownService.this);
            loader.setUrl(info.imageUrl);
            loader.errorImage = MipmapIds.ic_launcher;
            loader.listener = new NotificationIconCallback(DownService.this, info);
            loader.load();
        }
        notificationManager.notify(info.notificationId, notification);
    }



    public final void onDownloadFailed(DownloadNotifyInfo info) {

        // Marks the info failed and relabels the button "重试" while keeping the same notification.
        info.setStatus(Status.FAILED);

        info.remoteViews.setTextViewText(ViewIds.ry_load_action, "重试");
        info.remoteViews.setTextViewText(ViewIds.tv_message, "下载失败");

        notificationManager.notify(info.notificationId, info.notification);

    }

    public final void onDownloadComplete(DownloadNotifyInfo info,String packageName) {

        info.setStatus(Status.COMPLETED);
        info.remoteViews.setTextViewText(ViewIds.ry_load_action, "完成");
        info.remoteViews.setTextViewText(ViewIds.tv_message, "下载完成");
        // The final text is posted and then cancelled straight away, so the notification
        // disappears before openApk launches or installs the file named by info.apkName.
        notificationManager.notify(info.notificationId, info.notification);
        notificationManager.cancel(info.notificationId);
        openApk(packageName,info.apkName);
    }

    public final String formatSize(long size) {

        String text = "";

        // Example: 1572864 bytes gives 1.5 * 100 = 150, rounded and divided by 100f, "1.5M"; 1536
        // bytes uses integer division 1536 / 1024 = 1, "1k"; 500 bytes gives "500b".
        if (size >= 1024 * 1024) {

            text = Math.round((float) size / (1024 * 1024) * 100) / 100f + "M";

        } else if (size >= 1024) {

            text = Math.round(size / 1024) + "k";

        } else {

            text = size + "b";

        }

        return text;
    }

    public final void updateProgress(DownloadNotifyInfo info, long total, long sofar) {

        info.remoteViews.setTextViewText(ViewIds.ry_load_progress_size, formatSize(sofar) + "/" + formatSize(total));
        // Example: sofar 512 of total 2048 gives 0.25 * 100 = 25; a total of 0 or less shows 0
        // instead of dividing by zero.
        int progress = total > 0 ? Math.round((float) sofar / total * 100) : 0;
        info.remoteViews.setProgressBar(ViewIds.ry_load_progress, 100, progress, false);
        notificationManager.notify(info.notificationId, info.notification);
    }

    /**
     * Static wrappers that forward to the instance methods on the given service.
     */
    public static void callDownloadFailed(DownService service, DownloadNotifyInfo info) {
        service.onDownloadFailed(info);
    }
    public static void callUpdateProgress(DownService service, DownloadNotifyInfo info, long total, long sofar) {
        service.updateProgress(info, total, sofar);
    }

    public static void callDownloadComplete(DownService service, DownloadNotifyInfo info,String packageName) {

        service.onDownloadComplete(info,packageName);

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(String channelId) {

        // An existing channel with this id is reused; a new one gets low importance, so it makes
        // no sound, and secret visibility, which hides it on the lock screen.
        NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);

        if (mChannel == null) {

            mChannel = new NotificationChannel(channelId,getString(StringIds.channel_name), NotificationManager.IMPORTANCE_LOW);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            mChannel.setDescription("Channel ID for YOU");

            notificationManager.createNotificationChannel(mChannel);

        }

    }



}
