/*
 * Gives an app static calls that each send one tracking event. initWithKeyAndChannelId stores the
 * application context, key and channel, registers lifecycle callbacks and sends "startup"; send
 * does nothing until that has run. send builds the base JSON through DataContextUtil, puts the
 * call's key/value pairs into its "context" object and posts it to "receive/" plus the event name.
 * All sends share sListener, which keeps the server clock offset in shared preferences.
 */
package com.welvolio.tracking.sdk;

import android.app.Application;
import android.content.Context;

import com.welvolio.tracking.common.CommonUtil;
import com.welvolio.tracking.common.DataContextUtil;
import com.welvolio.tracking.utils.HttpNetworkUtil;
import com.welvolio.tracking.utils.SDKActivityLifecycleCallbacks;
import com.welvolio.tracking.utils.SDKHttp;
import com.welvolio.tracking.utils.SDKSpTool;

import org.json.JSONObject;

/**
 * The tracking SDK's facade: each event is built by DataContextUtil and sent by HttpNetworkUtil.
 */
public class Tracking {

    /** The api paths the events go to; the TCP header carries a path's index + 1 as its API byte. */
    private static final String[] APIS = {"receive/startup", "receive/register", "receive/adshow",
            "receive/adclick", "receive/pageduration", "receive/appduration"};

    /**
     * Set only by initWithKeyAndChannelId; while it is null, send drops every event.
     */
    private static Context sContext;
    private static String sAppKey;
    private static String sChannelId;
    /**
     * Sent as unknown until setRegisterWithAccountID stores an id, which then rides on every later
     * event.
     */
    private static String sAccountId = SDKConst.STR_UNKNOWN;

    /** Takes the server time of each reply ("ts") as the offset that DataContextUtil adds to the device time. */
    private static final SDKHttp.ISDKHttpListener sListener = new SDKHttp.ISDKHttpListener() {
        @Override
        public void onSuccess(int code, byte[] body) {
            try {
                JSONObject reply = new JSONObject(new String(body, "UTF-8"));
                CommonUtil.logi(SDKConst.TAG, "reply: " + reply);
                if (reply.has("ts")) {
                    // The stored value is server ts minus device time: a ts of 10,500 against a
                    // device clock of 10,000 stores 500.
                    SDKSpTool.PutLong(sContext, "bandai_interval", "interval", reply.getLong("ts") - System.currentTimeMillis());
                }
            } catch (Exception e) {
                CommonUtil.logi(SDKConst.TAG, "bad reply: " + e);
            }
        }

        @Override
        public void onFailure(Throwable e, String msg) {
            CommonUtil.logi(SDKConst.TAG, "send failed: " + msg);
        }
    };

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        sContext = application;
        sAppKey = appKey;
        sChannelId = channelId;
        application.registerActivityLifecycleCallbacks(new SDKActivityLifecycleCallbacks());
        // Sent after the fields are set, so this first event passes send's null check and carries
        // the key and channel.
        send("startup", null);
    }

    public static void setRegisterWithAccountID(String accountId) {
        // Stored before sending, so the "register" event itself already carries the new id.
        sAccountId = accountId;
        send("register", null);
    }

    public static void setAdShow(String adType, String network, String adId) {
        send("adshow", new String[]{"adtype", adType, "network", network, "adid", adId});
    }

    public static void setAdClick(String adType, String adId) {
        send("adclick", new String[]{"adtype", adType, "adid", adId});
    }

    public static void setPageDuration(String page, long duration) {
        send("pageduration", new String[]{"page", page, "duration", String.valueOf(duration)});
    }

    public static void setAppDuration(long duration) {
        send("appduration", new String[]{"duration", String.valueOf(duration)});
    }

    public static void setUseTcp(boolean useTcp) {
        SDKConst.USE_TCP = useTcp;
    }

    /**
     * Linear search: "receive/adclick" is at index 3 and maps to 4, while a path not in the list
     * maps to 0.
     */
    public static byte mapApi2Byte(String api) {
        for (int i = 0; i < APIS.length; i++) {
            if (APIS[i].equals(api)) {
                return (byte) (i + 1);
            }
        }
        return 0;
    }

    /** Sends the event "what" with the given key/value pairs in its context; nothing is sent before init. */
    private static void send(String what, String[] pairs) {
        if (sContext == null) {
            return;
        }
        try {
            JSONObject json = DataContextUtil.createBaseJson(sContext, sAppKey, what, sAccountId, sChannelId);
            JSONObject context = json.getJSONObject("context");
            // Reads the array two at a time as key then value; null adds nothing. With an odd
            // length, pairs[i + 1] throws, the catch below logs it and the event is not sent.
            for (int i = 0; pairs != null && i < pairs.length; i += 2) {
                context.put(pairs[i], pairs[i + 1]);
            }
            // For each event name used here, this path equals an APIS entry, for example
            // "receive/adshow".
            HttpNetworkUtil.postJson(sContext, "receive/" + what, json, sListener, SDKConst.BusinessType.Tracking);
        } catch (Exception e) {
            CommonUtil.logi(SDKConst.TAG, "event " + what + " not sent: " + e);
        }
    }
}
