package com.hw.common.utils.basicUtils;

/**
 * 字符串工具
 */
public class CommonUtil {

	/** 分隔符前的部分，如 "2017-05-01T10:00:00" 按 "T" 取日期；null 返回 "" */
	public static String GetSeparateString(String str, String separator) {
		if (str == null) {
			return "";
		}
		int index = str.indexOf(separator);
		return index < 0 ? str : str.substring(0, index);
	}
}
