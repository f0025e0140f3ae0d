package com.bm.qianba.bean.req;

public class Req_JoinPlan {
    private String PLAN_USERNAME;
    private String PLAN_ID;
    private String USERNAME;
    private String JOINMONEY;


    /**
     * @param PLAN_ID        标id
     * @param USERNAME      用户名
     * @param JOINMONEY    购买理财的钱数
     */
    public Req_JoinPlan(String PLAN_ID, String USERNAME, String JOINMONEY) {
        // PLAN_USERNAME is never set by this constructor, so it stays null.
        this.PLAN_ID = PLAN_ID;
        this.USERNAME = USERNAME;
        this.JOINMONEY = JOINMONEY;
    }

}
