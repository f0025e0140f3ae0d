package com.bm.qianba.util;

/**
 * 同 com.hw.common.utils.basicUtils.CheckUtils
 */
public class CheckUtils extends com.hw.common.utils.basicUtils.CheckUtils {
}
