/*
 * Request for the expected interest of an investment. Callers pick one of two constructors, which
 * differ in whether they send a product type or a voucher id with a customer type. Callers may
 * then adjust most fields through the accessor pairs.
 */
package com.bm.qianba.bean.req;

/**
 *计算利息标的预期收益
 */
public class Req_GetInterest {

	private String _userName;


	/**
	 * Held as an int, so the lend amount defaults to 0 and cannot carry decimals.
	 */
	private int _lendMoney;
	private String _rewardId;
	private String token;

	public String get_tbVoucherId() {
		return _tbVoucherId;
	}

	public void set_tbVoucherId(String _tbVoucherId) {
		this._tbVoucherId = _tbVoucherId;
	}

	public String get_ptype() {
		return _ptype;
	}

	public void set_ptype(String _ptype) {
		this._ptype = _ptype;
	}

	public String get_userName() {
		return _userName;
	}

	public void set_userName(String _userName) {
		this._userName = _userName;
	}

	public int get_lendMoney() {
		return _lendMoney;
	}

	public void set_lendMoney(int _lendMoney) {
		this._lendMoney = _lendMoney;
	}

	public String get_rewardId() {
		return _rewardId;
	}

	public void set_rewardId(String _rewardId) {
		this._rewardId = _rewardId;
	}

	public String get_borrowId() {
		return _borrowId;
	}

	public void set_borrowId(String _borrowId) {
		this._borrowId = _borrowId;
	}

	private String _borrowId;

	private String _ptype;
	/**
	 * _CustType has no accessor; only the constructors set it.
	 */
	private String _CustType;
	private String _tbVoucherId;
	
	
	/**
	 * Voucher form: param goes to _tbVoucherId and type to _CustType, while _ptype stays null
	 * until set_ptype is called.
	 */
	public Req_GetInterest(String userName, int money, String raid, String borrowId, String token, String param, String type) {
		this._userName = userName;
		this._lendMoney = money;
		this._rewardId = raid;
		this._borrowId = borrowId;
		this._CustType = type;
		this._tbVoucherId = param;
		this.token = token;
	}

	/**
	 * Product-type form: _CustType is fixed to "1" and _tbVoucherId stays null. For example,
	 * (user, 1000, raid, borrowId, "2", token) gives _lendMoney 1000 and _ptype "2".
	 */
	public Req_GetInterest(String userName, int money, String raid, String borrowId, String _ptype, String token) {
		this._userName = userName;
		this._lendMoney = money;
		this._rewardId = raid;
		this._borrowId = borrowId;
		this._ptype = _ptype;
		this._CustType = "1";
		this.token = token;

	}
	
	
}
