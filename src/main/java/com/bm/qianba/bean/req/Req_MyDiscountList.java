/*
 * Request for a user's red-packet list with a token and a customer type that is always "1". An
 * optional int type selects the list.
 */
package com.bm.qianba.bean.req;

public class Req_MyDiscountList {
    private String CustType;
    private String UserName;

    private int Type;

    private String token;



    /**
     * @param UserName 用户名
     * @param type    红包的类型；0：红包（全部）；1：已使用的红包;2:已过期的红包
     * @param token   key      第一次登陆获取的token
     */
    public Req_MyDiscountList(String UserName, int type,String token) {
        this.UserName = UserName;
        this.Type = type;
        this.CustType = "1";
        this.token = token;
    }

    /**
     * Without a type argument, Type keeps the int default 0, the value the other constructor's doc
     * gives for all red packets.
     */
    public Req_MyDiscountList(String UserName, String token) {
        this.UserName = UserName;
        this.token = token;
        this.CustType = "1";
    }

}
