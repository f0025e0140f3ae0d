/*
 * Request body with a target id, plus the user name when the two-argument constructor is used.
 */
package com.bm.qianba.bean.req;

/**
 * 标的详情
 */
public class Req_Id {

	private String cid;
	private String userName;

	public Req_Id(String cid) {
		this.cid = cid;
	}

	public Req_Id(String cid, String userName) {
		this.cid = cid;
		this.userName = userName;
	}
}
