/*
 * Phone change request that fills its fields only when a user is logged in, taking the username
 * from that user.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_ChangePhone {

	private String phone;
	private String code;
	private String username;
	private String token;
	public Req_ChangePhone(String phone, String code) {
		// With no logged-in user, nothing is assigned and every field stays null, including the
		// phone and code that were passed in.
		if (MyApplication.getApplication().getLoginUser() != null) {
			this.phone = phone;
			this.code = code;
			this.username = MyApplication.getApplication().getLoginUser().getUsername();
		}
	}

	public Req_ChangePhone(String phone, String code, String token) {
		if (MyApplication.getApplication().getLoginUser() != null) {
			this.phone = phone;
			this.code = code;
			this.username = MyApplication.getApplication().getLoginUser().getUsername();
			this.token = token;
		}
	}


	/**
	 * Leaves all four fields null.
	 */
	public Req_ChangePhone() {
	}
}
