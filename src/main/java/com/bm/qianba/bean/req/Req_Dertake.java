/*
 * Paged request for a user's taken-over debt claims. It has the same five string fields and the
 * same constructor order as Req_DebtCession and Req_Undertake, so values can be swapped between
 * them.
 */
package com.bm.qianba.bean.req;

public class Req_Dertake {
    private String userName;
    private String page;
    /**
     * pageCount is stored as a string exactly as passed; nothing checks that it is numeric.
     */
    private String pageCount;
    private String debentureType;
    private String token;


    /** 受让债权 -已转让
     * @param userName 用户名
     * @param debentureType 债转类型：0我是受让人,1我是转让人
     * @param token 登录令牌
     */
    public Req_Dertake(String userName, String page, String pageCount,
                                String debentureType, String token) {
        this.userName = userName;
        this.page = page;
        this.pageCount = pageCount;
        this.debentureType = debentureType;
        this.token = token;
    }


}
