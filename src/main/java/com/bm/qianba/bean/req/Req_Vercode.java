/*
 * Request body pairing the phone with the code to be checked.
 */
package com.bm.qianba.bean.req;

/**
 * 找回密码: 校验验证码
 */
public class Req_Vercode {

	private String phone;
	private String vercode;

	public Req_Vercode(String phone, String vercode) {
		this.phone = phone;
		this.vercode = vercode;
	}
}
