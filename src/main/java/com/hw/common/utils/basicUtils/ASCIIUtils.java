/*
 * Adds shift to every UTF-8 byte of the string, then decodes the result as UTF-8 again.
 */
package com.hw.common.utils.basicUtils;

import java.nio.charset.Charset;

/**
 * 密码传输前的移位：字符串的每个字节加上 shift（UTF-8）
 */
public class ASCIIUtils {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encryptByShitfByte(String str, byte shift) {
		byte[] bytes = str.getBytes(UTF8);
		for (int i = 0; i < bytes.length; i++) {
			// Byte addition wraps: 'a' (0x61) with shift 1 becomes 'b', while 0x7F plus 1 becomes
			// -128.
			bytes[i] += shift;
		}
		return new String(bytes, UTF8);
	}
}
