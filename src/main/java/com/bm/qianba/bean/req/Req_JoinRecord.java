package com.bm.qianba.bean.req;

public class Req_JoinRecord {
    private String PLAN_ID;
    private int PAGE;
    private int PAGECOUNT;


    /**
     * @param PLAN_ID        标id
     * @param PAGE          页码
     * @param PAGECOUNT    每页个数
     */
    public Req_JoinRecord(String PLAN_ID, int PAGE, int PAGECOUNT) {
        // PAGE and PAGECOUNT are stored without range checks, so zero or negative values pass
        // through.
        this.PLAN_ID = PLAN_ID;
        this.PAGE = PAGE;
        this.PAGECOUNT = PAGECOUNT;
    }

}
