/*
 * Builds JSON event payloads for the tracking SDK: a top-level object with app id, actor, action
 * and time, whose nested "context" object holds app, build, device, network and identifier fields.
 * Each timestamp adds a server offset that getInterval reads from SharedPreferences through
 * SDKSpTool. The oaid fields come from static state set by setOaid, and the MAC address is cached
 * statically. putMacAddress2Json and putTimeStamp2Json add fields to an object already made by
 * createBaseJson, and do nothing if it has no "context" object.
 */
package com.welvolio.tracking.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.welvolio.tracking.sdk.SDKConst;
import com.welvolio.tracking.utils.SDKSpTool;

import org.json.JSONException;
import org.json.JSONObject;

public class DataContextUtil {

    //we store the mac address, so we don't need store mac address in each common property
    private static String sMacAddress;
    /**
     * Both stay at their defaults (false and "unknown") until setOaid is called, and every context
     * built afterwards uses the new values.
     */
    static boolean  sIsTrackLimited;
    static String sOaid = "unknown";

    private DataContextUtil() {
    }

    /**
     * create the base common param
     *
     * @param context context
     * @param appId appid
     * @param what device action
     * @param who actor
     * @param campaignId campaign id
     * @return jsonobject
     * @throws Exception
     */
    public static JSONObject createBaseJson(Context context, String appId, String what, String who,String campaignId) throws Exception {
        JSONObject json = new JSONObject();
        json.put("appid", appId);
        json.put("who", who);
        json.put("what", what);
        // The offset shifts local time; for example, a clock of 1,000,000 ms and a stored interval
        // of 500 pass 1,000,500 to getTime.
        json.put("when", CommonUtil.getTime(System.currentTimeMillis() + getInterval(context)));

        // "what" becomes the event argument and campaignId is stored as campaignid.
        json.put("context", createContextJson(context,what,campaignId,who));
        return json;
    }

    /**
     * create context json
     *
     * @param context context
     * @param event device action
     * @param campaignId campaign id
     * @param who actor
     * @return the context json
     * @throws Exception
     */
    public static JSONObject createContextJson(Context context, String event, String campaignId,String who) throws Exception {
        JSONObject contextJson = new JSONObject();

        contextJson.put("app_version", CommonUtil.getVersion(context));
        contextJson.put("campaignid", campaignId);
        contextJson.put("ryosversion", Build.VERSION.RELEASE);
        contextJson.put("rydevicetype", Build.MODEL);
        contextJson.put("ryandroid8version", Build.VERSION.SDK_INT);
        contextJson.put("carrier", CommonUtil.getOperatorName(context));
        contextJson.put("pkgname", CommonUtil.getPackageName(context));
        contextJson.put("lib_version", SDKConst.ry_sdk_version);
        contextJson.put("model", Build.MODEL);
        // A tablet is reported as the string "table", not "tablet"; the value is kept as written.
        contextJson.put("istablet", CommonUtil.isTablet(context) ? "table" : "phone");
        contextJson.put("ryos", SDKConst.ry_sdk_name);
        contextJson.put("imei", CommonUtil.getDeviceID(context));
        contextJson.put("lib", SDKConst.ry_sdk_name);
        contextJson.put("tz", CommonUtil.getTimeZone());
        contextJson.put("manufacturer", Build.MANUFACTURER);
        // Computed separately from "when", so the two values can differ by the few milliseconds
        // between the calls.
        contextJson.put("create_timestamp", System.currentTimeMillis() + getInterval(context));
        contextJson.put("resolution", CommonUtil.getPhoneResolution(context));
        contextJson.put("androidid", CommonUtil.getAndroidId(context));
        contextJson.put("network_type", CommonUtil.getConnectType(context));
        contextJson.put("deviceid", CommonUtil.getDeviceID(context));
        contextJson.put("bd_vid", CommonUtil.getBdid(context));
        contextJson.put("ipv6", CommonUtil.getDeviceIpv6());

        contextJson.put("oaid", sOaid);
        contextJson.put("oaid_limited", sIsTrackLimited);
        contextJson.put("imei2", CommonUtil.getImei2(context));
        contextJson.put("meid", CommonUtil.getMeid(context));
        contextJson.put("screen_brightness", CommonUtil.getScreenBrigntness(context));
        contextJson.put("audio_volume", CommonUtil.getVolume(context));
        contextJson.put("ucid", getAndroid_UCId(context));
        contextJson.put("ukid", getAndroid_UKId(context));


        return contextJson;
    }

    //通过设置值，获取外部设置的UCId
    public static String getAndroid_UCId(Context context) {
        // The setting key is used exactly as written; when that setting is absent, the field reads
        // "unknown".
        String ucid = Settings.System.getString(context.getContentResolver(), "mqBRboGZkQPcAkyk");
        return ucid  == null ? "unknown" : ucid;
    }


    //通过设置值，获取外部设置的UKId
    public static String getAndroid_UKId(Context context) {
        String ukid = Settings.System.getString(context.getContentResolver(), "1tddpn2gj8wdu");
        return ukid == null ? "unknown" : ukid;
    }


    //the offset of server's ts
    private static long getInterval(Context context) {
        if (context == null ) {
            return 0;
        }
        // Reads the long "interval" from the "bandai_interval" preferences, defaulting to 0 when
        // it was never stored, so times then equal the device clock.
        return  SDKSpTool.GetLong(context, "bandai_interval", "interval", 0);
    }

    //we store the mac address; fall back to another lookup when the default one is unavailable
    private static String getMacAddress(Context context) {
        // The lookup is repeated only while the cache is empty or "unknown", so the first real
        // address is reused for the rest of the process.
        if (CommonUtil.isNullOrEmpty(sMacAddress) || sMacAddress.equals(SDKConst.STR_UNKNOWN)) {
            sMacAddress = CommonUtil.getLocalMacAddress(context);
        }
        // A result starting with 02:00:00 or equal to "unknown" triggers the second lookup, whose
        // result replaces the cache whatever it is; if that is still "unknown", later calls run
        // both lookups again.
        if (!CommonUtil.isNullOrEmpty(sMacAddress) && (sMacAddress.startsWith("02:00:00") || sMacAddress.equals(SDKConst.STR_UNKNOWN))) {
            sMacAddress = CommonUtil.getLocalMacAddressForAndroid6();
        }
        return sMacAddress;
    }

    public static void putMacAddress2Json(JSONObject json, Context context){
        // optJSONObject gives null when "context" is missing or not an object, and then nothing is
        // added.
        JSONObject context_json = json.optJSONObject("context");
        if(context_json != null){
            try {
                context_json.put("mac",getMacAddress(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putTimeStamp2Json(JSONObject json, Context context){
        JSONObject context_json = json.optJSONObject("context");
        if(context_json != null){
            try {
                // Unlike create_timestamp, this records when the method is called, not when the
                // context was built.
                context_json.put("timestamp",System.currentTimeMillis() + getInterval(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setOaid(String oaid, boolean isTrackLimited) {
        sOaid = oaid;
        sIsTrackLimited = isTrackLimited;
    }


}
