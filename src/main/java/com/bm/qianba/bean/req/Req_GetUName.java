/*
 * User name request: the two-argument form sets custType to "1", while the three-argument form
 * adds CardId and leaves custType null.
 */
package com.bm.qianba.bean.req;

public class Req_GetUName {
	
	private String token;

	public Req_GetUName(String username, String token) {
		this.username = username;
		this.custType = "1";
		this.token = token;
	}

	private String username;

	public Req_GetUName() {
	}

	private String CardId;
	public Req_GetUName(String username, String token, String CardId) {
		this.username = username;
		this.token = token;
		this.CardId = CardId;
	}
	private String custType;

}
