package com.bm.qianba.bean.req;

public class Req_Cession_Dital {
    private String lid;//ID
    private String rate;//年利率
    private String discountAmt;//本金
    private String recycleRed;
    private String serverFee;
    private String token;

    /** 债转详情
     * @param lid ID
     * @param rate 年利率
     *
     * @param discountAmt 本金
     */
    public Req_Cession_Dital(String lid,String rate,String discountAmt,String recycleRed,String serverFee,String token){
        // Arguments are stored in the order they are declared. recycleRed, serverFee and token are
        // taken as given, and none is checked or converted.
        this.lid = lid;
        this.rate = rate;
        this.discountAmt = discountAmt;
        this.recycleRed = recycleRed;
        this.serverFee = serverFee;
        this.token = token;
    }


}
