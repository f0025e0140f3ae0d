/*
 * Verification code request; the userName parameter is stored in the username field, along with
 * the phone.
 */
package com.bm.qianba.bean.req;

/**
 * 获取验证码
 */
public class Req_SendRegistCode {

	private String username;
	private String phone;

	public Req_SendRegistCode(String userName, String phone) {
		this.username = userName;
		this.phone = phone;
	}

}
