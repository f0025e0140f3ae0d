package com.bm.qianba.bean.res;

/**
 * 债权转让提交结果
 */
public class Res_Cession_Dital extends Res_BaseBean {
}
