/*
 * Bank information request holding a user name, card id and token, all set once through the
 * constructor.
 */
package com.bm.qianba.bean.req;

/**
 * 获取银行信息
 */
public class Req_BankInfo {

	private String _userName;
	private String _CardId;
	private String token;
	public Req_BankInfo(String userName, String CardId, String token) {
		this._userName = userName;
		this._CardId = CardId;
		this.token = token;
	}
}
