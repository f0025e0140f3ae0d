/*
 * Parses text into a float and falls back to 0 on any parse failure.
 */
package com.hw.common.utils.basicUtils;

/**
 * 数字转换
 */
public class MathUtil {

	/** 空或不是数字时为 0；百分数（"12%"）取其数值 */
	public static float stringToFloat(String str) {
		try {
			return Float.parseFloat(str.trim().replace("%", ""));
		} catch (RuntimeException e) {
			return 0f;
		}
	}
}
