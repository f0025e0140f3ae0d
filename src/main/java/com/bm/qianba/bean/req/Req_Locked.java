/*
 * Paged request keyed by token, user name and state. All five values are strings in
 * package-private fields, assigned once by the constructor.
 */
package com.bm.qianba.bean.req;

public class Req_Locked {
   String token;
   String userName;
   String page;
   String rows;
   String state;

    public Req_Locked(String token,String userName,String page,String rows,String state){
        this.token=token;
        this.userName=userName;
        this.page=page;
        this.rows=rows;
        this.state=state;
    }
}
