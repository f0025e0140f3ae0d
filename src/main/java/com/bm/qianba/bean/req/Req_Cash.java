/*
 * Withdrawal request whose constructors fill different field sets: userName and cashMoney with the
 * fee fields zeroed, the lower-case username, money and mode trio, or just userName and token.
 */
package com.bm.qianba.bean.req;

/**
 * 提现
 */
public class Req_Cash {
	
	private String userName;
	private String cashMoney;
	private String refill;
	private String back;
	private String feeWeb;
	private String fee3;
	private String cardNo;
	private String token;
	public Req_Cash(String userName, String cashMoney, String token) {
		this.userName = userName;
		this.cashMoney = cashMoney;
		// refill, back, both fee fields and cardNo are set to the string "0" rather than left
		// null.
		this.refill = "0";
		this.back = "0";
		this.feeWeb = "0";
		this.fee3 = "0";
		this.cardNo = "0";
		this.token = token;
	}

	/**
	 * Only userName is set (daily red-packet total, questionnaire).
	 */
	public Req_Cash(String userName) {
		this.userName = userName;
	}

	/**
	 * Only userName and token are set (account settings).
	 */
	public Req_Cash(String userName, String token) {
		this.userName = userName;
		this.token = token;
	}

	/**
	 * A second set of fields, separate from userName and cashMoney; only the four-argument
	 * constructor fills them, and it leaves userName null.
	 */
	private String username;
	private String money;
	private String mode;

	public Req_Cash(String username, String money, String mode, String token) {
		this.username = username;
		this.money = money;
		this.mode = mode;
		this.token = token;
	}



}
