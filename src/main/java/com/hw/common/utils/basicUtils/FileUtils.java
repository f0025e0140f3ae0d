/*
 * Small file helpers: one creates a directory chain, the other copies an asset by streaming it in
 * 8 KB chunks.
 */
package com.hw.common.utils.basicUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * Creates missing parent directories as well, and does nothing when the directory already
	 * exists.
	 */
	public static void mkdirs(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 把 assets 里的文件复制到目录 destDir 下（同名）；失败只记日志 */
	public static void copyAsset(Context context, String assetName, String destDir) {
		// The try-with-resources block closes both streams even if a copy fails. If destDir does
		// not exist, opening the output throws an IOException, which is only logged.
		try (InputStream in = context.getAssets().open(assetName);
				OutputStream out = new FileOutputStream(new File(destDir, assetName))) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			MLogUtil.e("copyAsset " + assetName + ": " + e);
		}
	}
}
