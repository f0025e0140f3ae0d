package com.bm.qianba.bean.res;

/**
 * 风险告知确认 / 问卷状态
 */
public class Res_us extends Res_BaseBean {
}
