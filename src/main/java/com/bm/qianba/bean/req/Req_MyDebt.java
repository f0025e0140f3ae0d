/*
 * Asset query request holding a typeCode, username and token exactly as passed.
 */
package com.bm.qianba.bean.req;

/**
 * 我的资产
 */
public class Req_MyDebt {
	
	private String typeCode;
	private String username;
	private String token;
	
	public Req_MyDebt(String typeCode, String username, String token) {
		this.typeCode = typeCode;
		this.username = username;
		this.token = token;
	}

}
