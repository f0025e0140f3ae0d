/*
 * Request for recommended products, holding a user name and a token.
 */
package com.bm.qianba.bean.req;

public class Req_RecommendProduct {
    private String userName;
    private String token;

    public Req_RecommendProduct(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    /**
     * Both fields end up null, and the explicit assignment only repeats the default.
     */
    public Req_RecommendProduct() {
        userName = null;
    }
}
