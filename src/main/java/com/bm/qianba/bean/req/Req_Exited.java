/*
 * Holds a token and a plan user name in package-private fields, set only by the constructor.
 */
package com.bm.qianba.bean.req;

public class Req_Exited {
    String token;
    String planUserName;
    public Req_Exited(String token,String planUserName){
        this.token=token;
        this.planUserName=planUserName;
    }
}
