package com.bm.qianba.util;

/**
 * 同 com.hw.common.utils.basicUtils.MLogUtil
 */
public class MLogUtil extends com.hw.common.utils.basicUtils.MLogUtil {
}
