/*
 * Response with the minimum amount given as a plain string in data.
 */
package com.bm.qianba.bean.res;

/**
 * 优选计划最低购买金额
 */
public class Res_userPreAMinMoney extends Res_BaseBean {

	private String data;

	public String getData() {
		return data;
	}
}
