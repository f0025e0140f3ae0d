/*
 * Request body for one page of repayment records, filtered by type and month and sent with the
 * user's token.
 */
package com.bm.qianba.bean.req;

/**
 * 回款明细: type 0 待收, 1 已收; month 为空时查全部月份
 */
public class Req_ReturnNewDetails {

	private String userName;
	private int page;
	private int type;
	private String month;
	private String token;

	public Req_ReturnNewDetails(String userName, int page, int type, String month, String token) {
		this.userName = userName;
		this.page = page;
		this.type = type;
		this.month = month;
		this.token = token;
	}
}
