/*
 * Checks input formats with precompiled regular expressions. Each method returns false for null.
 */
package com.hw.common.utils.basicUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱、密码
 */
public class CheckUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Looser than MOBILE: 12012345678 passes here but not in isMobile.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * The two lookaheads demand a digit and a letter: abc123 passes, while abcdef and abc_123
	 * fail.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]+$");

	/** 大陆手机号（1 开头第二位 3-9 的 11 位数字） */
	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/** 宽松的手机号格式：1 开头的 11 位数字 */
	public static boolean checkPhone(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/** 字母加数字的组合密码（只含字母和数字，两者都有） */
	public static boolean isPassWord(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}
}
