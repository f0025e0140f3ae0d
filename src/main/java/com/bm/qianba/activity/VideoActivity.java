/*
 * Plays a bundled video full screen in a loop until tv_open is tapped. Leaving opens
 * MainActivityNew only when the launching intent has no flag extra or flag 0; otherwise the
 * activity just finishes.
 */
package com.bm.qianba.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;

import com.bm.qianba.R;
import com.bm.qianba.view.CosVideoView;

public class VideoActivity extends Activity {
	private CosVideoView mVideoView;
	private TextView tv_open;

	private Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_main);

		// 从本地读取视频文件
		mVideoView = (CosVideoView) findViewById(R.id.videoview);
		tv_open = (TextView) findViewById(R.id.tv_open);
		Uri uri = Uri.parse("android.resource://" + getPackageName()+"/"+R.raw.init2);
		mVideoView.setVideoURI(uri);

		MediaController mc = new MediaController(this);
		// The controller is attached but invisible, so no playback controls appear over the video.
		mc.setVisibility(View.INVISIBLE);
		mVideoView.setMediaController(mc);
		mVideoView.start();

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				// Looping is set on the MediaPlayer once it is prepared, so playback restarts at
				// the end.
				mp.setLooping(true);
			}
		});


		tv_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A missing extra defaults to 0, so the main screen opens; any other value only
				// finishes this screen.
				int flag=getIntent().getIntExtra("flag",0);
				if(flag==0){
					startActivity(new Intent(VideoActivity.this, MainActivityNew.class));
				}

				finish();
			}
		});

	}

}
