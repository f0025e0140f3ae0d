/*
 * Request body holding only the phone number the code is sent to.
 */
package com.bm.qianba.bean.req;

/**
 * 找回密码: 发送验证码
 */
public class Req_Mark {

	private String phone;

	public Req_Mark(String phone) {
		this.phone = phone;
	}
}
