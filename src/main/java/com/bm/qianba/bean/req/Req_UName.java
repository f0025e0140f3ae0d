/*
 * Basic user info request with a username and an optional token; the one-argument and no-argument
 * forms leave token null.
 */
package com.bm.qianba.bean.req;

/**
 * 获取用户基本信息
 *
 */
public class Req_UName {

	public Req_UName(String username) {
		this.username = username;
	}

	public Req_UName(String username, String token) {
		this.username = username;
		this.token = token;
	}

	public Req_UName() {
	}

	private String username;
	private String token;

}
