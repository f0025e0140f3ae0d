/*
 * Payment notice setting request with a user name and a SetRes value; the constructor leaves token
 * null.
 */
package com.bm.qianba.bean.req;

/**
 * 收款通知
 *
 */
public class Req_OpenMsg {
	
	private String token;
    private String userName;
    private String SetRes;

    public Req_OpenMsg( String userName, String SetRes) {
        this.userName = userName;
        this.SetRes = SetRes;
    }

}
