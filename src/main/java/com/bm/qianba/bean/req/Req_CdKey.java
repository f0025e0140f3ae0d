/*
 * Redeem-code request: both constructors take the token from the logged-in user, and only the
 * two-argument one sets _exchangeCode from its number parameter.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

/**
 * cdKey兑换
 */
public class Req_CdKey {
	private String _userName;
	private String token;

	public Req_CdKey(String _userName) {
		this._userName = _userName;
		// Requires a logged-in user, since getLoginUser() is used without a null check.
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

	/**
	 * 兑换需要
	 */
	private String _exchangeCode;
	public Req_CdKey(String _userName, String number) {
		this._userName = _userName;
		this._exchangeCode = number;
		token = MyApplication.getApplication().getLoginUser().getToken();
	}
}
