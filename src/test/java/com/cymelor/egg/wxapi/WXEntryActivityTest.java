/*
 * Checks WXEntryActivity by delivering responses through the WeChat OpenSDK's own MMessageActV2
 * channel, as the WeChat app would, and then building the activity Robolectric recorded as
 * started. An OK login or share result must produce exactly one UnityPlayer message to Network's
 * wx_auth_callback with a JSON payload, a cancelled login must produce none, and the screen must
 * finish in every case. UnityPlayer.messages collects each message as object, method and payload,
 * and is cleared before each test.
 */
package com.cymelor.egg.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.cymelor.egg.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat starts the entry screen with a login or share result; an OK one reaches the game, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    @Test
    public void okLoginReachesUnity() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        resp.state = "s1";
        assertTrue(start(resp).isFinishing());
        assertEquals(1, UnityPlayer.messages.size());
        String[] m = UnityPlayer.messages.get(0);
        assertEquals("Network", m[0]);
        assertEquals("wx_auth_callback", m[1]);
        // Type 1 marks a login result; code and state are copied from the response, and errcode is
        // the OK value 0.
        assertEquals("{\"code\":\"c0de\",\"state\":\"s1\",\"errcode\":0,\"type\":1}", m[2]);
    }

    @Test
    public void cancelledLoginSendsNothing() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(start(resp).isFinishing());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void okShareReachesUnity() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(start(resp).isFinishing());
        // A share carries no code or state, so both are sent as "0", with type 2.
        assertEquals("{\"code\":\"0\",\"state\":\"0\",\"errcode\":0,\"type\":2}", UnityPlayer.messages.get(0)[2]);
    }

    /** Sends resp the way WeChat does (the OpenSDK's own channel, from package com.tencent.mm) and starts the screen with that intent. */
    private static WXEntryActivity start(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The response goes into the bundle together with the OpenSDK's message token.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The app id comes from the app's own resources, so the receiving side sees its own id.
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = bundle;
        // A context that reports the WeChat package name, so the send looks as if it came from
        // WeChat.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args));
        // The send starts the activity; Robolectric records that intent, which is then used to
        // build the screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
