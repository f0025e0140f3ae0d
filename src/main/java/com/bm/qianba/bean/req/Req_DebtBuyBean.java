/*
 * Request for buying a debt claim that stores the user name and claim ID given by the caller.
 */
package com.bm.qianba.bean.req;

public class Req_DebtBuyBean {
    private String flag;
    private String userName;
    private String ct_id;


    /** 购买债权
     * @param ct_id           债权ID
     * @param userName        投标用户名
     */
    public Req_DebtBuyBean(String userName, String ct_id) {
        // flag has no parameter or setter, so every instance sends "1".
        flag = "1";
        this.userName = userName;
        this.ct_id = ct_id;
    }

}
