/*
 * Request wrapping a single content string set by the constructor.
 */
package com.bm.qianba.bean.req;

public class Req_pwd {
    private String content;
    public Req_pwd(String content){
        this.content=content;
    }
}
