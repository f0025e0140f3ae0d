/*
 * Returns the device's API level, Build.VERSION.SDK_INT, for version checks.
 */
package com.bm.qianba.util;

import android.os.Build;

/**
 * 系统版本
 */
public class Util {

	public static int getAndroidOSVersion() {
		return Build.VERSION.SDK_INT;
	}
}
