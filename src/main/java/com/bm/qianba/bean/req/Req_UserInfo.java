/*
 * Account info request storing the user name in _userName, with the token set only by the
 * two-argument constructor.
 */
package com.bm.qianba.bean.req;

/**
 * 账户信息
 */
public class Req_UserInfo {

	private String _userName;
	private String token;

	public Req_UserInfo(String userName) {
		this._userName = userName;
	}

	public Req_UserInfo(String userName, String token) {
		this._userName = userName;
		this.token = token;
	}

	public Req_UserInfo() {
	}
}
