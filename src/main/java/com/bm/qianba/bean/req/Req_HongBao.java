/*
 * Red packet request by id and type; the token is either passed in or read from the logged-in
 * user.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_HongBao {

	private String _id;
	private String _type;
	private String token;
	public Req_HongBao(String _id, String _type) {
		this._id = _id;
		this._type = _type;
		// Needs a logged-in user, as getLoginUser() is used without a null check.
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

	public Req_HongBao(String _id, String _type, String token) {
		this._id = _id;
		this._type = _type;
		this.token = token;
	}
}
