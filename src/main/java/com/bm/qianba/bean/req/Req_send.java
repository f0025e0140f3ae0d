/*
 * Red packet share request with a packet id and phone. The two-argument form leaves userName null,
 * while the three-argument form also sets it.
 */
package com.bm.qianba.bean.req;

/**
 * 分享红包
 *
 */
public class Req_send {

    String userName;
    String hongbaoid;
    String phone;

    public Req_send(String hongbaoid, String phone) {
        this.hongbaoid = hongbaoid;
        this.phone = phone;
    }

    public Req_send(String userName, String hongbaoid, String phone) {
        this.userName = userName;
        this.hongbaoid = hongbaoid;
        this.phone = phone;
    }

}
