/*
 * Pre-plan detail request for a borrowId and a user; the token is taken from the logged-in user,
 * which must therefore exist.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_MyDeptPrePlan {

	private String borrowId;
	private String userName;
	private String token;

	public Req_MyDeptPrePlan(String borrowId, String userName) {
		this.borrowId = borrowId;
		this.userName = userName;
		token = MyApplication.getApplication().getLoginUser().getToken();
	}
}
