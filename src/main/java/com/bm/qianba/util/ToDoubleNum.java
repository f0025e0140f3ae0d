/*
 * Parsing uses the China-locale NumberFormat, where ',' groups digits and '.' is the decimal
 * point.
 */
package com.bm.qianba.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * 金额字符串转 double（可带千位分隔符，如 "1,000.50"）
 */
public class ToDoubleNum {

	public static double doubleNum(String str) throws ParseException {
		if (str == null) {
			throw new ParseException("null", 0);
		}
		// Trailing text after a number is ignored, so "12abc" parses as 12.0.
		return NumberFormat.getInstance(Locale.CHINA).parse(str.trim()).doubleValue();
	}
}
