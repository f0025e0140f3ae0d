/*
 * Request for buying a pre-plan: the amount and pType come from the caller, while the token is
 * read from the logged-in user.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_BuyPrePlan {

	private String username;
	private String joinMoney;
	private String pType;
	private String token;

	public Req_BuyPrePlan(String username, String joinMoney,  String pType) {
		this.username = username;
		this.joinMoney = joinMoney;
		this.pType = pType;

		// Needs a logged-in user, because the result of getLoginUser() is used without a null
		// check.
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

}
