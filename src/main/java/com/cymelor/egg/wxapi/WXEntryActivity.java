/*
 * Receives WeChat SDK callbacks for login and share results and passes the successful ones to a
 * Unity game object. onCreate and onNewIntent hand the launching intent to the shared API from
 * UnityBridgeClass, which calls back onReq or onResp on this activity, and both callbacks finish
 * it. Successful responses become a JSON string delivered through callUnity, which finds
 * UnityPlayer by reflection.
 */
package com.cymelor.egg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chiken.eggbridge.wxapi.UnityBridgeClass;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private static String TAG = "WXEntryActivity";

	// 通过反射调用 UnityPlayer.UnitySendMessage，失败时返回 false
	boolean callUnity(final String obj, final String func, final String arg)
	{
		try
		{
			Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			// UnitySendMessage is static, so the Class object passed as receiver is ignored; any
			// failure to find or invoke it lands in the catch and the method returns false instead
			// of throwing.
			Method method=unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class,String.class);
			method.invoke(unityPlayerClass, obj,func,arg);
			return true;
		}
		catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
		{
		}
		return false;
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		this.finish();
	}
	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp)
	{
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) // 登录
		{
			switch (resp.errCode)
			{
				case BaseResp.ErrCode.ERR_OK:
				{
					SendAuth.Resp authResp = (SendAuth.Resp) resp;

					// For example, code abc and state s1 give
					// {"code":"abc","state":"s1","errcode":0,"type":…}, since errCode is 0 in this
					// ERR_OK branch.
					String msg = "{\"code\":\"" + authResp.code + "\",\"state\":\"" + authResp.state + "\",\"errcode\":" + authResp.errCode + ",\"type\":" + resp.getType() + "}";
					Log.e(TAG, "resp.errCode == BaseResp.ErrCode.ERR_OK msg:" + msg + "resp:" + resp.toString());

					boolean ret = callUnity("Network", "wx_auth_callback", msg);
					Log.e(TAG, "callUnity:" + ret);
					break;
				}
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					// 用户拒绝或者取消
					Log.e(TAG, "resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL");
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					// 授权被拒绝
					Log.e(TAG, "resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED");
					break;
				default:
					break;
			}
		}

		// 分享
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
		{
			switch (resp.errCode)
			{
				case BaseResp.ErrCode.ERR_OK:
				{
					SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp) resp;

					// A share response has no code or state, so errCode fills all three fields; it
					// goes to the same Unity method as login, and only the type field tells the
					// two apart.
					String msg = "{\"code\":\"" + shareResp.errCode + "\",\"state\":\"" + shareResp.errCode + "\",\"errcode\":" + shareResp.errCode + ",\"type\":" + resp.getType() + "}";
					Log.e(TAG, "resp.errCode == BaseResp.ErrCode.ERR_OK msg:" + msg + "resp:" + resp.toString());

					boolean ret = callUnity("Network", "wx_auth_callback", msg);
					Log.e(TAG, "callUnity:" + ret);
					break;
				}
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					// 用户拒绝或者取消
					Log.e(TAG, "resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL");
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					// 授权被拒绝
					Log.e(TAG, "resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED");
					break;
				default:
					break;
			}
		}

		// Runs for every response, including types that neither branch above handles.
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initWXApi runs before getWXAPI so the shared API exists before handleIntent dispatches
		// to onReq or onResp.
		UnityBridgeClass.initWXApi();
		try
		{
			Intent intent = getIntent();
			UnityBridgeClass. getWXAPI().handleIntent(intent, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// created the activity.
		setIntent(intent);
		UnityBridgeClass. getWXAPI().handleIntent(intent, this);
	}
}
