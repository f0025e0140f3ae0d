/*
 * One time stamp is shared by all callers. The first call returns false, and since every call
 * updates the stamp, taps 500 ms apart keep returning true.
 */
package com.bm.qianba.util;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class FastClickUtil {
	private static final long INTERVAL = 800;
	private static long lastClickTime;

	/** 距上一次点击不到 0.8 秒时为 true */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL;
		lastClickTime = now;
		return fast;
	}
}
