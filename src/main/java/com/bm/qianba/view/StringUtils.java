package com.bm.qianba.view;

/**
 * 同 com.hw.common.utils.basicUtils.StringUtils
 */
public class StringUtils extends com.hw.common.utils.basicUtils.StringUtils {
}
