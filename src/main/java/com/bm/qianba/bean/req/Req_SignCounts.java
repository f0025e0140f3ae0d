/*
 * Sign-in count request for a user and a month; its constructor leaves token null.
 */
package com.bm.qianba.bean.req;

public class Req_SignCounts {
	
	String token;
	String userName;
	String month;
	public Req_SignCounts(String userName, String month) {
		this.userName = userName;
		this.month = month;
	}
	
}
