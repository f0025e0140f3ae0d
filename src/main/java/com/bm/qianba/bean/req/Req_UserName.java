/*
 * User name request whose one-argument form reads the token from the logged-in user, which must
 * exist; the empty form sets nothing.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_UserName {

	public Req_UserName(String userName) {
		this.userName = userName;
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

	public Req_UserName() {
	}

	private String userName;
	private String token;

}
