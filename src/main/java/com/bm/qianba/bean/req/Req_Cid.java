/*
 * Holds a cid, readable and writable through its accessor pair, plus a token that only the
 * two-argument constructor sets.
 */
package com.bm.qianba.bean.req;

public class Req_Cid {

	private String cid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public Req_Cid() {
	}

	public Req_Cid(String cid) {
		this.cid = cid;
	}

	public Req_Cid(String cid, String token) {
		this.cid = cid;
		this.token = token;
	}

	private String token;


}
