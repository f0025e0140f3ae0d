/*
 * Adds to the inherited system helpers a lookup of the installed app's versionName, read through
 * the application-wide MyApplication.context.
 */
package com.bm.qianba.util;

import android.content.pm.PackageManager;

import com.bm.qianba.MyApplication;

/**
 * com.hw.common.utils.basicUtils.SystemUtils 加上本应用的版本号
 */
public class SystemUtils extends com.hw.common.utils.basicUtils.SystemUtils {

	/** 本应用的 versionName；读不到时为 "" */
	public static String getAppVersionNumber() {
		try {
			return MyApplication.context.getPackageManager()
					.getPackageInfo(MyApplication.context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup reaches the caller as an empty string instead of an
			// exception.
			return "";
		}
	}
}
