/*
 * Builds random strings of the requested length from letters and digits. Each character is drawn
 * uniformly from the 62 in CHARS with SecureRandom. A length of 0 gives an empty string, and a
 * negative length throws.
 */
package com.bm.qianba.util;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomUtils {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/** length 个随机字母和数字 */
	public static String getCharAndNumr(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
