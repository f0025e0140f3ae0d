/*
 * Red packet share request carrying the user name, packet id and phone exactly as given; it holds
 * no token field.
 */
package com.bm.qianba.bean.req;

/**
 * 分享红包
 *
 */
public class Req_HongBaoShare {
    private String userName;
    private String hongbaoid;
    private String phone;

    public Req_HongBaoShare(String userName, String hongbaoid, String phone) {
        this.userName = userName;
        this.hongbaoid = hongbaoid;
        this.phone = phone;
    }

}
