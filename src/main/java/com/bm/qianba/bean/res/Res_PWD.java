package com.bm.qianba.bean.res;

/**
 * 密码加密结果: msg 为加密后的密码
 */
public class Res_PWD extends Res_BaseBean {
}
