package com.bm.qianba.bean.res;

/**
 * 兑换码兑换结果
 */
public class Res_CdKey extends Res_BaseBean {
}
