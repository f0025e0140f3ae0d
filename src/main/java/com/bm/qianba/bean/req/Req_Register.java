/*
 * Registration request whose constructors fill different subsets: full sign-up data with CustType
 * "1", the same plus a device id, or just a user name with a token. The single-argument form reads
 * the token from the logged-in user. The no-argument form sets only CustType.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_Register {

	private String userName;

	private String CustType;

	private String token;

	public Req_Register(String userName, String password, String vercode, String CustomerManagerId, String uuid) {
		this.userName = userName;
		this.password = password;
		this.vercode = vercode;
		this.CustomerManagerId = CustomerManagerId;
		this.CustType = "1";
		this.uuid = uuid;
	}

	private String password;
	private String vercode;
	private String CustomerManagerId;
	private String uuid;
	private String deviceId;

	/**
	 * New registration: like the 5-argument form, plus the device id.
	 */
	public Req_Register(String userName, String password, String vercode, String CustomerManagerId, String uuid, String deviceId) {
		// Delegating keeps CustType "1" and the other five assignments in one place, so the
		// six-argument form always matches the five-argument one.
		this(userName, password, vercode, CustomerManagerId, uuid);
		this.deviceId = deviceId;
	}

	/**
	 * userName with the token from prefs tokenf (new screens); CustType stays null.
	 */
	public Req_Register(String userName, String token) {
		this.userName = userName;
		this.token = token;
	}

	public Req_Register(String userName) {
		this.userName = userName;
		// Requires a logged-in user, since getLoginUser() is not null-checked; CustType stays null
		// here too.
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

	public Req_Register() {
		this.CustType = "1";
	}
}
