/*
 * Shows an ad landing page in a DyWebView. The URL comes from the intent's "url" extra or, failing
 * that, from the ad's click info. The host app's label is resolved into appName through AppInfo,
 * which is initialized on first use. Back steps through the web view's history before the activity
 * itself is left.
 */
package com.calvomex.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.calvomex.ad.view.DyWebView;

import app.system.AppInfo;
import app.sdk.LayoutIds;
import app.sdk.ViewIds;
import app.sdk.model.AdResponse;

public class DyWebActivity extends Activity
{

	public DyWebView webView;
	public String url;
	public Handler handler;
	public String appName;

	public AdResponse adResponse;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		try
		{
			// A missing layout resource is only printed, not rethrown.
			setContentView(LayoutIds.dy_act_ad_inapp);
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		handler = new Handler();
		Intent intent = getIntent();
		if (intent != null)
		{
			url = intent.getStringExtra("url");
			adResponse = (AdResponse) intent.getSerializableExtra("respAd");
			// AppInfo is filled lazily here. If it stays null, or its packageManager is null,
			// appName falls back to "No Search".
			if (AppInfo.applicationInfo == null)
			{
				AppInfo.init();
			}
			ApplicationInfo applicationInfo = AppInfo.applicationInfo;
			PackageManager packageManager;
			appName = applicationInfo != null && (packageManager = AppInfo.packageManager) != null ? applicationInfo.loadLabel(packageManager).toString() : "No Search";
		}

		// This runs even when the intent is null, in which case url and adResponse are still null.
		webView = findViewById(ViewIds.find_book_detail_main);
		webView.setData(adResponse);
		// The intent's url wins; without one the ad's landing page is opened.
		if (url == null && adResponse != null && adResponse.getData() != null && adResponse.getData().getClickInfo() != null)
		{
			url = adResponse.getData().getClickInfo().url;
		}
		webView.loadUrl(url);
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed only while the page has history. Otherwise the key goes to Activity,
		// whose default handling of Back finishes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{ // 表示按返回键 时的操作
			webView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}


}
