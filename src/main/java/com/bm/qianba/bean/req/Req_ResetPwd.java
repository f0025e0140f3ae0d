/*
 * Request body for the reset step: the phone, the code it received and the new password.
 */
package com.bm.qianba.bean.req;

/**
 * 找回密码: 重置密码
 */
public class Req_ResetPwd {

	private String phone;
	private String vercode;
	private String password;

	public Req_ResetPwd(String phone, String vercode, String password) {
		this.phone = phone;
		this.vercode = vercode;
		this.password = password;
	}
}
