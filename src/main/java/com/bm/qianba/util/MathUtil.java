package com.bm.qianba.util;

/**
 * 同 com.hw.common.utils.basicUtils.MathUtil
 */
public class MathUtil extends com.hw.common.utils.basicUtils.MathUtil {
}
