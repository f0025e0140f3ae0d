/*
 * Adds helpers bound to the application context and the main looper. getColor needs
 * MyApplication.onCreate to have run first.
 */
package com.bm.qianba.util;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.bm.qianba.MyApplication;

/**
 * com.hw.common.utils.basicUtils.CommonUtil 加上依赖应用 Context 和主线程的工具
 */
public class CommonUtil extends com.hw.common.utils.basicUtils.CommonUtil {

	public static int getColor(int colorId) {
		return ContextCompat.getColor(MyApplication.context, colorId);
	}

	/** 主线程 Handler */
	public static Handler getHandler() {
		return new Handler(Looper.getMainLooper());
	}

	/** 在主线程执行：已在主线程时直接执行 */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// On the main thread the runnable runs at once and synchronously; from any other
			// thread it is queued and the caller does not wait.
			runnable.run();
		} else {
			getHandler().post(runnable);
		}
	}
}
