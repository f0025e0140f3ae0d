/*
 * Paged list request for debts, with a sort code and a customer type that is always "1".
 */
package com.bm.qianba.bean.req;

public class Req_DebtList {
    private String page;
    private String rows;

    private String custType;

    private String sortable;

    /**
     * 创建一个新的实例 DebtList.
     *
     * @param sortable 排序：0利率从高到低，1利率从低到高，2距离完成从大到小3距离完成从大到小
     */
    public Req_DebtList(String page, String rows, String sortable) {
        this.page = page;
        this.rows = rows;
        // custType is not a constructor argument, so it can only ever be "1".
        this.custType = "1";
        this.sortable = sortable;
    }

    /**
     * page is the only field with accessors, so a caller can move an existing instance to another
     * page without rebuilding it.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }



}
