/*
 * Reads the screen width in pixels from the activity's display metrics.
 */
package com.hw.common.utils.basicUtils;

import android.app.Activity;

/**
 * 视图尺寸
 */
public class ViewUtils {

	/** 屏幕宽度（px） */
	public static int getViewWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
