package com.bm.qianba.bean.req;

public class Req_BuyPlanDetail {
    private String planId;
    private String userName;

    /**
     * @param planId        标id
     * @param userName      用户名
     */
    public Req_BuyPlanDetail(String planId, String userName) {
        this.planId = planId;
        this.userName = userName;
    }
    /**
     * @param planId        标id
     */
    public  Req_BuyPlanDetail(String planId){
        // With this constructor userName stays null, and only planId is set.
        this.planId=planId;
    }
    
}
