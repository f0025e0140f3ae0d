/*
 * Auto-tender settings request holding an int on/off value, a minimum amount and a date-line
 * range.
 */
package com.bm.qianba.bean.req;

/**
 * 开启自动投标
 */
public class Req_OpenAutoTender {
	private String username;
	private int isautolend;
	private String mindateline;
	private String maxdateline;
	private String minmoney;
	private String token;

	/**
	 * The parameter order differs from the field order: minmoney comes before mindateline and
	 * maxdateline, so callers must pass the amount third.
	 */
	public Req_OpenAutoTender(String username, int isautolend, String minmoney, String mindateline,
			String maxdateline, String token) {
		this.username = username;
		this.isautolend = isautolend;
		this.mindateline = mindateline;
		this.maxdateline = maxdateline;
		this.minmoney = minmoney;
		this.token = token;
	}
}
