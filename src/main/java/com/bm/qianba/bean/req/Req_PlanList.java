/*
 * Paged request for the plan list, holding a page and a row count as strings.
 */
package com.bm.qianba.bean.req;

public class Req_PlanList {
    private String page;
    private String rows;


    /**
     * 计划列表
     */
    public Req_PlanList(String page, String rows) {
        this.page = page;
        this.rows = rows;
    }

}
