/*
 * Request body carrying only the user name being confirmed.
 */
package com.bm.qianba.bean.req;

/**
 * 确认风险告知
 */
public class Req_us {

	private String userName;

	public Req_us(String userName) {
		this.userName = userName;
	}
}
