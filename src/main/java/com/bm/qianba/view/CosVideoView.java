package com.bm.qianba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills the space its layout gives it instead of keeping the video's aspect ratio
 * (full-screen splash video).
 */
public class CosVideoView extends VideoView {
	public CosVideoView(Context context) {
		super(context);
	}

	public CosVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
