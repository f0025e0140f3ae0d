/*
 * Cancel-reservation request with two forms: one sets only _poid, leaving username and token null
 * and ptype 0; the other sets all four fields.
 */
package com.bm.qianba.bean.req;

/**
 * 取消预约
 */
public class Req_CanclePrePlan {

	private String _poid;
	private String username;
	private int ptype;
	private String token;

	public Req_CanclePrePlan(String _poid) {
		this._poid = _poid;
	}
	public Req_CanclePrePlan(String _poid, String username, int ptype, String token ) {
		this._poid = _poid;
		this.username=username;
		this.ptype=ptype;
		this.token = token;
	}

}
