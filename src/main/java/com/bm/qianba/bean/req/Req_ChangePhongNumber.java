/*
 * Request to change the bound phone number, pairing the new and old numbers with the token and the
 * logged-in user's name.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

/**
 * 更改绑定手机号
 */
public class Req_ChangePhongNumber {
	private String _userName;
	private String _phone;
	private String _phone_old;
	private String code;
	private String token;
	private String phone;

	public Req_ChangePhongNumber(String _phone, String _phone_old, String token) {
		// If no user is logged in, nothing is assigned and all fields stay null, including the
		// passed phones and token.
		if (MyApplication.getApplication().getLoginUser() != null) {
			this._phone = _phone;
			this._phone_old = _phone_old;
			this.token = token;
			this._userName = MyApplication.getApplication().getLoginUser().getUsername();
		}
	}

}
