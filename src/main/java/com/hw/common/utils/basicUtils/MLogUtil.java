/*
 * Writes debug and error lines to the Android log under one fixed tag.
 */
package com.hw.common.utils.basicUtils;

import android.util.Log;

/**
 * 日志
 */
public class MLogUtil {
	private static final String TAG = "qianba";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * String.valueOf turns a null message into "null" instead of throwing.
	 */
	public static void e(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
