/*
 * Shows short or long toasts through MyApplication.context, so no Activity is needed, but that
 * context must be set before the first call.
 */
package com.bm.qianba.util;

import android.widget.Toast;

import com.bm.qianba.MyApplication;

/**
 * 用应用 Context 弹出提示
 */
public class ToastUtil {

	public static void showShort(String msg) {
		Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(String msg) {
		Toast.makeText(MyApplication.context, msg, Toast.LENGTH_LONG).show();
	}
}
