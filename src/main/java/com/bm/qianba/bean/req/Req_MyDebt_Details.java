/*
 * Request for one debt record of a user, where lrid is held as an int and not a string.
 */
package com.bm.qianba.bean.req;

public class Req_MyDebt_Details {
    private String userName;
    private int lrid;

    /** 我的债权详情
     * @param userName  用户名
     */
    public Req_MyDebt_Details(String userName,int lrid) {
        this.userName = userName;
        this.lrid = lrid;
    }


}
