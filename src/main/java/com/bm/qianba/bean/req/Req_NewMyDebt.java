/*
 * Request for a user's debt details that sends the user name and token with a customer type fixed
 * to "1".
 */
package com.bm.qianba.bean.req;

public class Req_NewMyDebt {
    private String UserName;
    private String CustType;
    private String token;

    /**
     *  我的债权详情
     */

    public Req_NewMyDebt(String UserName,String token){
        this.UserName = UserName;
        this.CustType = "1";
        this.token = token;
    }



}
