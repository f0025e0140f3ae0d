/*
 * Product list request filtered by period, with a customer type that is always "1".
 */
package com.bm.qianba.bean.req;

public class Req_ProductList {
    private String CustType;
    private String Period;

    private String userName;



    /**
     * 产品列表接口
     */
    public Req_ProductList(String period) {
        this.CustType = "1";
        this.Period = period;
    }

    /**
     * Adds the user name; the one-argument form leaves userName null.
     */
    public Req_ProductList(String Period, String userName) {
        this.CustType = "1";
        this.Period = Period;
        this.userName = userName;
    }
}
