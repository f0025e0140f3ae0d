package com.bm.qianba.util;

/**
 * 同 com.hw.common.utils.basicUtils.SharedPreferenceUtil（同一个配置文件）
 */
public class SharedPreferenceUtil extends com.hw.common.utils.basicUtils.SharedPreferenceUtil {
}
