package com.bm.qianba.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link with the text before it through the system chooser (ACTION_SEND, text/plain).
 */
public class AndroidShare {
	private final Activity activity;
	private final String url, text;

	public AndroidShare(Activity activity, String url, String text) {
		this.activity = activity;
		this.url = url;
		this.text = text;
	}

	public void show() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, (text + " " + url).trim());
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
