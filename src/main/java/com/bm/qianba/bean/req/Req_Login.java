/*
 * Login request in three forms: credentials with a uuid, a user name with the current token, or a
 * uuid with a given token. custType is "1" in each form.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_Login {

	private String username;
	private String token;
	private String custType;


	public Req_Login(String username, String password, String uuid) {
		this.username = username;
		this.password = password;
		this.uuid = uuid;
		this.custType = "1";
	}

	private String password;
	private String uuid;


	/**
	 * Reads the token from the logged-in user, so one must exist; password and uuid stay null.
	 */
	public Req_Login(String username) {
		this.username = username;
		this.custType = "1";
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

	public Req_Login(String uuid, String token) {
		this.uuid = uuid;
		this.token = token;
		this.custType = "1";
	}
}
