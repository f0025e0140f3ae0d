/*
 * Request body for changing the login password, with one constructor per call: sending the code
 * (name, phone, token), the change without a code, and the change with an SMS code. Any field a
 * constructor does not take stays null.
 */
package com.bm.qianba.bean.req;

/**
 * 修改登录密码
 */
public class Req_ChangePwd {

	private String userName;
	private String oldPwd;
	private String newPwd;
	private String code;
	private String phone;
	private String token;

	/**
	 * 发送修改密码验证码
	 */
	public Req_ChangePwd(String userName, String phone, String token) {
		this.userName = userName;
		this.phone = phone;
		this.token = token;
	}

	/**
	 * 修改密码(旧版, 无验证码)
	 */
	public Req_ChangePwd(String userName, String oldPwd, String newPwd, String token) {
		this.userName = userName;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.token = token;
	}

	/**
	 * 修改密码(新版, 带短信验证码)
	 */
	public Req_ChangePwd(String userName, String oldPwd, String newPwd, String code, String phone, String token) {
		this.userName = userName;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.code = code;
		this.phone = phone;
		this.token = token;
	}
}
