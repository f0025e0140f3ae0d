package com.bm.qianba.bean.req;

public class Req_PDetial {
    private String username;
    private String borrowid;
    private String dataflg;
    /**
     * @param dataflg   标的类型详情。1：季度，2：年，3：秒标，4：月标
     * @param userName   用户名
     * @param id   标ID
     */
    public Req_PDetial(String dataflg, String userName, String id) {
        // dataflg comes first, so this overload differs from the two-String one by arity alone.
        this.dataflg = dataflg;
        this.username = userName;
        this.borrowid = id;
    }

    /**安心投标详情
     * @param username 用户名
     * @param borrowid 标ID
     */
    public Req_PDetial(String username, String borrowid) {
        // This overload leaves dataflg null.
        this.username = username;
        this.borrowid = borrowid;
    }

}
