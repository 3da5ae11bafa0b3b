/*
 * Stand-in for the game's Unity bridge plugin (com.chiken.eggbridge), which is part of the host game
 * and isn't in this tree. It holds the app's WeChat API, made by the real OpenSDK's WXAPIFactory
 * with the app id from the string resource wx_app_id; WXEntryActivity hands WeChat's intents to it.
 */
package com.chiken.eggbridge.wxapi;

import android.content.Context;

import com.cymelor.egg.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UnityBridgeClass {

    private static IWXAPI api;

    public static void initWXApi() {
        if (api != null) {
            return;
        }
        try {
            // Nothing hands a context in, so the running application is the context.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static IWXAPI getWXAPI() {
        return api;
    }
}
