/*
 * Exit request for a pre-plan, carrying the PO_Id, borrowId, user name and token exactly as they
 * are passed to its one constructor.
 */
package com.bm.qianba.bean.req;

public class Req_ExitPrePlan {
	
	private String PO_Id;
	private String borrowId;
	private String userName;
	private String token;
	public Req_ExitPrePlan(String PO_Id, String borrowId, String userName, String token) {
		this.PO_Id = PO_Id;
		this.borrowId = borrowId;
		this.userName = userName;
		this.token = token;

	}

}
