/*
 * Sends tracking requests either over the shared TCP syncer or over HTTP, choosing on each call
 * from SDKConst.USE_TCP. Each public method only builds a Runnable and posts it to the
 * SDKWorkHandler picked by the business type, so the network work runs there and results come back
 * through the listener. In TCP mode the relative url goes unchanged to SDKDataSyncer, which turns
 * it into an API byte; in HTTP mode it is first joined to a base address. The post methods stamp
 * MAC address and timestamp fields into the JSON before it is serialized.
 */
package com.welvolio.tracking.utils;

import android.content.Context;

import com.welvolio.tracking.common.DataContextUtil;
import com.welvolio.tracking.sdk.SDKConst;
import com.welvolio.tracking.sdk.SDKWorkHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpNetworkUtil {
    public static void get(Context context, String url, SDKHttp.ISDKHttpListener httpResponseListener, SDKConst.BusinessType businessType) {
        Runnable run;
        if (SDKConst.USE_TCP) {
            // The host and port only matter on the first call; after that getInstance returns the
            // existing singleton.
            SDKDataSyncer sdkDataSyncer = SDKDataSyncer.getInstance("slog.tracking.example", SDKConst.TCP_PORT);
            TrackingHttpListenerProxy trackingHttpListenerProxy = new TrackingHttpListenerProxy(httpResponseListener, url);
            run = sdkDataSyncer.getRunnable(url, null, trackingHttpListenerProxy);
        } else {
            url = " https://log.tracking.example/" + url;
            run = SDKHttp.get(url, httpResponseListener);
        }
        SDKWorkHandler.getInstance(businessType).postRunnableSafely(run);
    }

    /**
     * Urls starting with pkgInfo go to a fixed receive path, and every other url is appended to
     * the base address; only postJson resolves through here.
     */
    private static String getAbsoluteUrl(String url, SDKConst.BusinessType businessType) {
        if (url.startsWith("pkgInfo")) {
            return "https://log.tracking.example/receive/pkginfo";
        }

        return " https://log.tracking.example/" + url;
    }


    public static void postBatchJson(Context context, String url, JSONObject json, SDKHttp.ISDKHttpListener httpResponseListener, SDKConst.BusinessType businessType) {
        // Batch payloads are stamped per entry of the data array, not on the outer object; without
        // a data array nothing is stamped and the json is sent as is.
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null) {
            // A JSONException stops the loop and leaves later entries unstamped, yet the request
            // is still sent.
            try {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childJson = (JSONObject) dataArray.get(i);
                    DataContextUtil.putMacAddress2Json(childJson, context);
                    DataContextUtil.putTimeStamp2Json(childJson, context);
                }
            } catch (JSONException e) {
            }
        }
        Runnable run;
        if (SDKConst.USE_TCP) {
            SDKDataSyncer sdkDataSyncer = SDKDataSyncer.getInstance("slog.tracking.example", SDKConst.TCP_PORT);
            TrackingHttpListenerProxy trackingHttpListenerProxy = new TrackingHttpListenerProxy(httpResponseListener, url);
            run = sdkDataSyncer.getRunnable(url, json.toString(), trackingHttpListenerProxy);
        } else {
            url = " https://log.tracking.example/" + url;
            run = SDKHttp.postJson(url, json.toString(), httpResponseListener);
        }
        SDKWorkHandler.getInstance(businessType).postRunnableSafely(run);
    }


    public static void postJson(Context context, String url, JSONObject json, SDKHttp.ISDKHttpListener httpResponseListener, SDKConst.BusinessType businessType) {
        DataContextUtil.putMacAddress2Json(json, context);
        DataContextUtil.putTimeStamp2Json(json, context);
        Runnable run;
        if (SDKConst.USE_TCP) {
            SDKDataSyncer sdkDataSyncer = SDKDataSyncer.getInstance("slog.tracking.example", SDKConst.TCP_PORT);
            TrackingHttpListenerProxy trackingHttpListenerProxy = new TrackingHttpListenerProxy(httpResponseListener, url);
            run = sdkDataSyncer.getRunnable(url, json.toString(), trackingHttpListenerProxy);
        } else {
            url = getAbsoluteUrl(url, businessType);
            run = SDKHttp.postJson(url, json.toString(), httpResponseListener);
        }
        SDKWorkHandler.getInstance(businessType).postRunnableSafely(run);
    }
}
