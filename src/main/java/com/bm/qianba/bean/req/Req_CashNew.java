/*
 * Request carrying a user name, a mode, a money amount and a token, all as strings. One
 * constructor stores them without any check or conversion.
 */
package com.bm.qianba.bean.req;

public class Req_CashNew {
    private String username;
    private String mode;
    private String money;
    private String token;

    public Req_CashNew(String username,String mode,String money,String token){
        this.username = username;
        this.mode = mode;
        this.money = money;
        this.token=token;
    }
}
