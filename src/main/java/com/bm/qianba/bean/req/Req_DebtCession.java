/*
 * Paged request for a user's debt-transfer records, where debentureType selects which side of the
 * transfer the user is on. One constructor stores every value as given, and nothing is derived.
 */
package com.bm.qianba.bean.req;

public class Req_DebtCession {
    private String userName;
    /**
     * page and pageCount are strings with no parameter docs; no range or numeric check is made
     * here.
     */
    private String page;
    private String pageCount;
    private String debentureType;
    private String token;

    /** 债转接口
     * @param userName 用户名
     * @param debentureType 债转类型：0我是受让人,1我是转让人
     * @param token 登录令牌
     */
    public Req_DebtCession(String userName, String page, String pageCount, String debentureType, String token){
        this.userName = userName;
        this.page = page;
        this.pageCount = pageCount;
        this.debentureType = debentureType;
        this.token = token;
    }

}
