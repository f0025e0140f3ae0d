package com.bm.qianba.util;

/**
 * 同 com.hw.common.utils.basicUtils.SystemUtils
 */
public class SystemUtilss extends com.hw.common.utils.basicUtils.SystemUtils {
}
