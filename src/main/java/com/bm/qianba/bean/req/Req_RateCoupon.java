/*
 * Rate coupon request for a user and a token; the constructor leaves _Type null.
 */
package com.bm.qianba.bean.req;

public class Req_RateCoupon {

	private String _Type;
	private String _userName;
	private String token;

	public Req_RateCoupon(String userName, String token) {
		this._userName = userName;
		this.token = token;
	}
}
