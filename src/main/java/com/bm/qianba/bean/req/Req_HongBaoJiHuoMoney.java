package com.bm.qianba.bean.req;

public class Req_HongBaoJiHuoMoney {
    private String term;
    private String userName;
    private String borrowid;
    private String lendMoney;
    private String token;
    /**红包激活
     * @param userName  用户名
     * @param borrowid  标ID
     * @param lendMoney 投标的本金，不包括投标的红包和代金券
     * @param token   key      第一次登陆获取的token
     */
    public Req_HongBaoJiHuoMoney(String userName, String borrowid, String lendMoney, String token) {
        // term is never assigned and stays null. lendMoney should exclude red packets and
        // vouchers, but nothing here enforces that.
        this.userName = userName;
        this.borrowid = borrowid;
        this.lendMoney = lendMoney;
        this.token = token;
    }


}
