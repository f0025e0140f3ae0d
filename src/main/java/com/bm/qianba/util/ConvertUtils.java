/*
 * Reads a stream fully into bytes, decodes them as UTF-8, and closes the stream even when reading
 * fails.
 */
package com.bm.qianba.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流转换
 */
public class ConvertUtils {

	/** 读完输入流（UTF-8）并关闭 */
	public static String toString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Decoding once at the end keeps multi-byte characters that were split across
			// 4096-byte reads intact.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
