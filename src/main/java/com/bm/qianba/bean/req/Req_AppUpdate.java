/*
 * Request with only a customer type, which the no-argument constructor always sets to "1".
 */
package com.bm.qianba.bean.req;

public class Req_AppUpdate {
    private String custType;


    public Req_AppUpdate(){
        custType = "1";
    }
}
