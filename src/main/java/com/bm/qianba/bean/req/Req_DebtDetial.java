package com.bm.qianba.bean.req;

public class Req_DebtDetial {
    private String borrowid;
    private int page;
    private int rows;

    /**
     * @param borrowid  标ID
     * @param page      页
     * @param rows      行数
     */
    public Req_DebtDetial(String borrowid, int page, int rows) {
        // page and rows are ints here, while sibling requests carry paging as Strings.
        this.borrowid = borrowid;
        this.page = page;
        this.rows = rows;
    }

}
