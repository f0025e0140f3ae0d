/*
 * Reads and writes string and boolean settings, all in one private preferences file. Each call
 * fetches the file again by name.
 */
package com.hw.common.utils.basicUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置读写，全部保存在同一个 SharedPreferences 文件
 */
public class SharedPreferenceUtil {
	public static final String FILE_NAME = "qianba_config";

	/**
	 * Every getter and setter goes through here, so all keys share FILE_NAME.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 未保存过的键或空值返回字面量 ""（调用方以 == "" 判断） */
	public static String getSharedPreString(Context context, String key) {
		String value = prefs(context).getString(key, "");
		return value.isEmpty() ? "" : value;
	}

	public static void saveSharedPreString(Context context, String key, String value) {
		// apply() updates the in-memory copy at once and writes to disk in the background, so a
		// read right after sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getSharedPreBoolean(Context context, String key) {
		// A key that was never saved reads as false.
		return prefs(context).getBoolean(key, false);
	}

	public static void saveSharedPreBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
