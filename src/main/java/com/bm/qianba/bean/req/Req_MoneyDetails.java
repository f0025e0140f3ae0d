/*
 * Request for a user's money details, sending the user name and token with a customer type that is
 * always "1".
 */
package com.bm.qianba.bean.req;

public class Req_MoneyDetails {
    private String UserName;
    private String CustType;

    private String token;
    /**
     * @param UserName 用户名
     * @param token   用户登陆的令牌
     */
    public Req_MoneyDetails(String UserName,String token) {
        this.UserName = UserName;
        this.CustType = "1";
        this.token = token;
    }


}
