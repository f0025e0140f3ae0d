/*
 * Request pairing a bid amount with a voucher ID. Both are kept as strings exactly as passed, with
 * no parsing or validation.
 */
package com.bm.qianba.bean.req;

public class Req_CheckDaiJinQuan {
    private String lendMoney;
    private String vid;


    /**
     * @param lendMoney      投标的钱数
     * @param vid            代金卷ID
     */
    public Req_CheckDaiJinQuan(String lendMoney, String vid) {
        this.lendMoney = lendMoney;
        this.vid = vid;
    }

}
