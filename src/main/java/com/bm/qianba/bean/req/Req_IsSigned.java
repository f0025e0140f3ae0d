/*
 * Sign-in check request for a user and date, with its fields package-private; only the
 * three-argument form sets signType.
 */
package com.bm.qianba.bean.req;

/**
 * 是否签过了
 *
 */
public class Req_IsSigned {
	
	String token;
	String userName;
	String date;
	String signType;
	public Req_IsSigned(String userName, String date) {
		this.userName = userName;
		this.date = date;
	}
	public Req_IsSigned(String userName, String date, String signType) {
		this.userName = userName;
		this.date = date;
		this.signType = signType;
	}
	
}
