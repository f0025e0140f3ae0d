package com.bm.qianba.bean.req;

public class Req_DebtBuy {
    private String userName;
    private String transferUser;
    private String borrowid;
    private String ctid;


    /** 购买债权
     * @param userName 当前用户的用户名
     * @param transferUser 创建者用户名
     * @param borrowid 当前债权的标ID
     * @param ctid 当前债权的Ctid
     */
    public Req_DebtBuy(String userName,String transferUser,String borrowid,String ctid){
        // All four arguments are Strings, so swapping userName with transferUser, or borrowid with
        // ctid, still compiles.
        this.userName = userName;
        this.transferUser = transferUser;
        this.borrowid = borrowid;
        this.ctid = ctid;
    }

}
