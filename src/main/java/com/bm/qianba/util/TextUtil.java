/*
 * One static helper that replaces any typeface already set on the passed TextView.
 */
package com.bm.qianba.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 图标文字的字体（没有随包的图标字体，用系统粗体）
 */
public class TextUtil {

	public static void setTypeface(TextView textView) {
		textView.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
