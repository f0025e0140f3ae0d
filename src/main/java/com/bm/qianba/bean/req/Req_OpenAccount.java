/*
 * Request for opening an account, carrying a type, a card ID, a phone-like UsrMp value, a token
 * and a user name. All of them are stored as passed, with no format check.
 */
package com.bm.qianba.bean.req;

public class Req_OpenAccount {

    private String type;

    private String CardId;

    private String UsrMp;

    private String token;

    private String userName;


    public Req_OpenAccount(String type, String CardId, String UsrMp,String token,String userName){
        this.type = type;
        this.CardId = CardId;
        this.UsrMp = UsrMp;
        this.token = token;
        this.userName = userName;
    }
}
