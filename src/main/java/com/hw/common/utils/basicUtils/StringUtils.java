package com.hw.common.utils.basicUtils;

/**
 * 字符串判空
 */
public class StringUtils {

	/** null 或 "" 时为 true */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
