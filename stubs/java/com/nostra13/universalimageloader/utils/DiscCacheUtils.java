// Stand-in for universal-image-loader's old DiscCacheUtils (in no UIL release): hands on to DiskCacheUtils.
package com.nostra13.universalimageloader.utils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

public final class DiscCacheUtils {
	public static boolean removeFromCache(String imageUri, DiskCache diskCache) {
		return DiskCacheUtils.removeFromCache(imageUri, diskCache);
	}
}
