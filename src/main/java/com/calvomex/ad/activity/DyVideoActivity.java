/*
 * Plays a full-screen video ad from the serialized AdResponse passed in the intent and writes its
 * title and description into both the playing view and an end page. User actions are reported as
 * local broadcasts. Taps on the video, either details button or the end page send state 5. The
 * close icon, and Back when it is enabled, send state 2 before the screen closes. Playback,
 * visibility and skip events go to listener objects that each hold this activity, and
 * shakeEndDetails reveals the end page and close icon and wobbles the end details button.
 */
package com.calvomex.ad.activity;

import app.ad.video.listener.SkipClickListener;
import app.ad.video.listener.VideoObserveListener;
import app.ad.video.listener.VideoPlayListener;
import app.ad.view.control.VoiceControllerView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvomex.ad.view.DyAdObserveView;
import com.calvomex.ad.view.DyVideoView;

import app.sdk.LayoutIds;
import app.sdk.ViewIds;
import app.sdk.model.AdData;
import app.sdk.model.AdResponse;

public class DyVideoActivity extends AppCompatActivity implements View.OnClickListener
{
	public DyVideoView videoView;
	public AdResponse adResponse;
	public ImageView iconView;
	public TextView nameView;
	public TextView infoView;
	public ImageView endIconView;
	public TextView endNameView;
	public TextView endInfoView;
	public Button detailButton;
	public Button endDetailsButton;
	public ImageView closeButton;
	public RelativeLayout endPageLayout;
	public VoiceControllerView voiceController;
	/**
	 * Read from the intent in onCreate; while it is false, onBackPressed does nothing at all, so
	 * Back cannot leave the ad.
	 */
	public boolean enableBackPress = false;
	public int maxCount = Integer.MAX_VALUE;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// The "respAd" extra is required, because adResponse is dereferenced further down without
		// a null check.
		adResponse = (AdResponse) intent.getSerializableExtra("respAd");
		intent.getStringExtra("extra");
		enableBackPress = intent.getBooleanExtra("enableBackPress", false);
		setContentView(LayoutIds.dy_activity_video);
			videoView = findViewById(ViewIds.ad_video);
			ImageView adLogoView = findViewById(ViewIds.ad_logo_iv);
			iconView = findViewById(ViewIds.ad_icon_iv);
			nameView = findViewById(ViewIds.ad_name_tv);
			infoView = findViewById(ViewIds.ad_info_tv);
			detailButton = findViewById(ViewIds.ad_detail_bt);
			endDetailsButton = findViewById(ViewIds.ad_end_details_bt);
			endPageLayout = findViewById(ViewIds.end_page_rl);
			endIconView = findViewById(ViewIds.ad_end_icon_iv);
			endNameView = findViewById(ViewIds.ad_end_name_tv);
			endInfoView = findViewById(ViewIds.ad_end_info_tv);
			videoView.setOnClickListener(this);
			closeButton = findViewById(ViewIds.ad_video_close_iv);
			closeButton.setOnClickListener(this);
			endDetailsButton.setOnClickListener(this);
			detailButton.setOnClickListener(this);
			detailButton.setOnClickListener(this);
			endPageLayout.setOnClickListener(this);


			DyAdObserveView observeView = findViewById(ViewIds.observeView);
			observeView.setListener(new VideoObserveListener(DyVideoActivity.this));

			// Built with the application context rather than the activity, then attached to the
			// video view as its controller.
			voiceController = new VoiceControllerView(getApplicationContext());

			// The controller and its time label start out non-interactive, and a disabled view
			// does not deliver clicks, so the skip listener only fires once the label is enabled
			// elsewhere.
			voiceController.setClickable(false);
			voiceController.getTimeTV().setEnabled(false);
			voiceController.getTimeTV().setOnClickListener(new SkipClickListener(DyVideoActivity.this));
			AdData data = adResponse.getData();
			nameView.setText(data.getTitle());
			infoView.setText(data.getDescription());
			endNameView.setText(data.getTitle());
			endInfoView.setText(data.getDescription());

			videoView.setVideoController(voiceController);
			videoView.setDyVideoListener(new VideoPlayListener(DyVideoActivity.this));
			// The URL is set last, after the controller and the play listener are attached.
			videoView.player.setUrl(data.getVideo().getUrl());
	}

	@Override
	public void onBackPressed()
	{
		// When Back is disabled it is swallowed completely: no broadcast is sent and super is not
		// called.
		if (enableBackPress)
		{
			// Leaving by Back closes the ad, as the close icon does.
			sendStateBroadcast(createStateBundle(2));
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v)
	{
		// All four tap targets report the same state 5, and the activity stays open.
		if (v.getId() == ViewIds.ad_video || v.getId() == ViewIds.ad_detail_bt
				|| v.getId() == ViewIds.ad_end_details_bt || v.getId() == ViewIds.end_page_rl)
		{
			sendStateBroadcast(createStateBundle(5));
		}
		else if (v.getId() == ViewIds.ad_video_close_iv)
		{
			// The close state is broadcast before finish() is called.
			sendStateBroadcast(createStateBundle(2));
			finish();
		}
	}

	/**
	 * 创建状态数据
	 */
	public Bundle createStateBundle(int type)
	{
		// Stores the code under the key "state". The codes sent here are 2 for closing and 5 for a
		// tap.
		Bundle bundle = new Bundle();
		bundle.putInt("state", type);
		return bundle;
	}

	/**
	 * 发送广播
	 */
	public final void sendStateBroadcast(Bundle bundle)
	{
		// Receivers must register with LocalBroadcastManager for this action, and the broadcast
		// stays inside the app's own process.
		Intent intent = new Intent("com.dy.video.action");
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(DyVideoActivity.this).sendBroadcast(intent);
	}

	/**
	 * Takes the activity as an argument and works only through its public fields. It makes the
	 * close icon and end page visible, then starts the end details button rocking.
	 */
	public static void shakeEndDetails(DyVideoActivity activity)
	{
		activity.closeButton.setVisibility(View.VISIBLE);
		activity.endPageLayout.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(activity.endDetailsButton,
				"rotation", 0f, 5f, -5f, 3f, -3f, 3f, -3f, 0f);
		animator.setDuration(1200);
		// With INFINITE and RESTART, the 0, 5, -5, 3, -3, 3, -3, 0 degree sequence replays from 0
		// every 1200 ms. The animator is not kept anywhere, so nothing here stops it.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.start();
	}
}
