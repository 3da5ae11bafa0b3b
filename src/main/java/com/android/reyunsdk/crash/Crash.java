/*
 * Installs a process-wide uncaught-exception handler and uploads crash reports. upCrash builds a
 * JSON object from app version, OS and device fields, the logcat dump from getLog and the caller's
 * content. It then submits that JSON as a TaskImp through Call.exec. Init must run first, because
 * upCrash reads mContext.
 */
package com.android.reyunsdk.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.reyunsdk.network.Pool.Call;
import com.android.reyunsdk.network.Task.TaskImp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class Crash {
  static Context mContext;

  public static void Init(Context context) {
    // Keeps the application context, which lives as long as the process, in the static field.
    mContext = context.getApplicationContext();
    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context));
  }

  public static void upCrash(String content) {
    JSONObject json = new JSONObject();
    try {
      PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
          PackageManager.GET_ACTIVITIES);
      json.put("versionName", pi.versionName);
      json.put("versionCode", pi.versionCode);

      json.put("RELEASE", android.os.Build.VERSION.RELEASE);
      json.put("SDK_INT", android.os.Build.VERSION.SDK_INT);
      json.put("Vendor", android.os.Build.MANUFACTURER);
      json.put("Model", android.os.Build.MODEL);

      json.put("CPU_ABI", android.os.Build.CPU_ABI);

      json.put("log", getLog());
      // content must be a JSON object string. Otherwise JSONException is caught below and nothing
      // is sent.
      json.put("msg", new JSONObject(content));
      TaskImp task = new TaskImp(780, 2);
      task.data = json.toString(0);
      Call.exec(task);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String getLog() {
    StringBuilder sb = new StringBuilder();
    try {
      // -d dumps the current log buffer and exits, so the read loop ends; -v time prefixes each
      // line with a timestamp.
      Process process = Runtime.getRuntime().exec("logcat -d -v time");
      BufferedReader bufferedReader =
          new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
      // The first output line is read and dropped.
      bufferedReader.readLine();
      String line = null;
      while ((line = bufferedReader.readLine()) != null) {
        sb.append(line);
        sb.append("\n");
      }
      bufferedReader.close();
      process.destroy();
    } catch (Exception e) {
    }
    // Any failure is swallowed, so the caller gets whatever lines were collected, possibly "".
    return sb.toString();
  }
}
